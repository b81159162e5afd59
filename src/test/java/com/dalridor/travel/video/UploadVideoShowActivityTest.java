/*
 * Checks that the share page loads its URL from an integer vid extra and that the network player
 * plays a video URL served by the stub server. It also checks that a missing vid or a blank URL
 * shows a toast and loads nothing.
 */
package com.dalridor.travel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** An uploaded video's share page (by vid) and the player of a stored video's URL, and their errors. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoShowActivityTest {

	@Rule
	public StubServerRule rule = new StubServerRule();

	@Test
	public void showsTheSharePageOfAVidAndPlaysAStoredVideo() throws Exception {
		UploadVideoShowActivity page = Robolectric
				.buildActivity(UploadVideoShowActivity.class, new Intent().putExtra("vid", 5)).setup().get();
		// The URL is the share host's path with the vid appended, here 5.
		assertEquals("http://share.example/carvedio/share/?vid=5",
				shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

		Map<String, Object> said = new HashMap<String, Object>();
		said.put("lat", "39.9");
		said.put("lng", "116.4");
		// The lat and lng values are metadata given to the stub server with the video; only its
		// SD_uri is passed on to the player.
		String url = rule.server.carvedio.addVideo(rule.server.users.addUser("13700000012"), "clip.mp4",
				"clip".getBytes(), said).getString("SD_uri");
		NetVideoPlayerActivity player = Robolectric
				.buildActivity(NetVideoPlayerActivity.class, new Intent().putExtra("url", url)).setup().get();
		VideoView videoView = player.findViewById(R.id.videoView);
		assertEquals(url, shadowOf(videoView).getVideoURIString());
		assertEquals(true, videoView.isPlaying());
	}

	@Test
	public void aMissingVidOrABlankUrlShowsItsError() {
		UploadVideoShowActivity page = Robolectric.buildActivity(UploadVideoShowActivity.class).setup().get();
		assertEquals("vid参数错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

		// The toast is reset because the player shows the same text, so the next check can only
		// see the player's toast and not the share page's.
		ShadowToast.reset();
		NetVideoPlayerActivity player = Robolectric
				.buildActivity(NetVideoPlayerActivity.class, new Intent().putExtra("url", " ")).setup().get();
		// A whitespace-only URL gets the same toast, and no video URI is set.
		assertEquals("vid参数错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
	}
}
