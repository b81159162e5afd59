/*
 * Starts a VideoRecordingActivity, reads its elapsed-time text and clicks its list button, then
 * delivers a wake-up result and presses the back control. The test waits for the activity's media
 * player before pressing back, and checks the stored rows only after that press has left the
 * activity finishing.
 */
package com.dalridor.travel.video.recording;

import static com.dalridor.travel.video.recording.RecorderRule.WAKE_UP;
import static com.dalridor.travel.video.recording.RecorderRule.idle;
import static com.dalridor.travel.video.recording.RecorderRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.VedioListActivity;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older recorder: its clock, a capture by the wake-up word, its list button and back. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingActivityTest {
	@Rule
	public RecorderRule recorder = new RecorderRule();

	@Test
	public void theWakeUpWordCapturesAndBackSavesAndCloses() throws Exception {
		final VideoRecordingActivity activity = Robolectric.buildActivity(VideoRecordingActivity.class).setup().get();
		idle(2500);
		// After 2500 ms the clock reads two seconds, so the half second is dropped rather than
		// rounded up.
		assertEquals("00:00:02", activity.timeTextView.getText().toString());
		activity.findViewById(R.id.tv_video_list).performClick();
		assertEquals(VedioListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		assertTrue(VoiceWakeuper.deliverResult(new WakeuperResult(WAKE_UP)));
		// Waits until the activity has set mediaPlayer after the wake-up, so back is pressed only
		// once the capture has reached that point.
		StubServerRule.await(() -> activity.mediaPlayer != null);
		activity.findViewById(R.id.head_left).performClick();

		assertTrue(activity.isFinishing());
		// One recording and one event clip: the single wake-up produced one capture, and back
		// saved the recording.
		assertEquals(1, rows(VideoEntity.class).size());
		assertEquals(1, rows(EventVideoEntity.class).size());
	}
}
