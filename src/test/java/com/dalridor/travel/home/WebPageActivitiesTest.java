package com.dalridor.travel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.database.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre and the official Weibo page (the pages themselves are outside hosts, not loaded here). */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivitiesTest {

	/** Back goes to the page before, then closes the screen. */
	private static void backWalksTheHistory(BaseActivity activity, WebView page, String first) {
		// the page history: the first page, then a link followed from it
		shadowOf(page).pushEntryToHistory(first);
		// Two history entries, so the first back press returns one page instead of closing.
		shadowOf(page).pushEntryToHistory(first + "#next");
		activity.findViewById(R.id.head_left).performClick();
		assertEquals(first, page.getUrl());
		assertFalse(activity.isFinishing());
		// With no history left, back finishes the activity.
		activity.findViewById(R.id.head_left).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void messagePageIsAskedForWithTheSessionHeaders() {
		// The stored token is what the page request sends as its session header.
		SharedPrefs.save("token", "session-1");
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.wv_content);

		// The message page is loaded with extra headers, not by a bare URL.
		assertEquals("http://apionline.example/message/getmsg", shadowOf(page).getLastLoadedUrl());
		assertEquals("session-1", shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
		backWalksTheHistory(activity, page, "http://apionline.example/message/getmsg");
	}

	@Test
	public void weiboPageOpens() {
		WeiBoShowActivity activity = Robolectric.buildActivity(WeiBoShowActivity.class).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.wv_content);

		assertEquals("http://weibo.com/u/1000000000", shadowOf(page).getLastLoadedUrl());
		backWalksTheHistory(activity, page, "http://weibo.com/u/1000000000");
	}
}
