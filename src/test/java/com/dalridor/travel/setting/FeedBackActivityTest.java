/*
 * Tests FeedBackActivity against a stub server that keeps the feedback it receives. sendText opens
 * the screen, types the text and presses head_right to send. Sent feedback is read back from the
 * server once the activity finishes; empty feedback must show the hint, send nothing and keep the
 * screen open.
 */
package com.dalridor.travel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	private FeedBackActivity sendText(String text) {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_feedback_content)).setText(text);
		activity.findViewById(R.id.head_right).performClick();
		return activity;
	}

	@Test
	public void sentFeedbackIsKeptByTheServer() throws Exception {
		final FeedBackActivity activity = sendText("导航语音太小声");

		// The test treats the activity finishing as the sign that the server replied, so it waits
		// on that before reading the stored feedback.
		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("导航语音太小声", rule.server.messages.feedbacks.get(0).getString("content"));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackShowsTheHintAndSendsNothing() throws Exception {
		FeedBackActivity activity = sendText("");

		assertEquals(activity.getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());
		// A fixed pause gives a stray request time to reach the server; it can only show that
		// nothing arrived within those 200 ms.
		Thread.sleep(200);
		assertTrue(rule.server.messages.feedbacks.isEmpty());
		assertFalse(activity.isFinishing());
	}
}
