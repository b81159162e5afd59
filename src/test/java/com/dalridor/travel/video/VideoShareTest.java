/*
 * Tests sharing through the share dialog. A local clip that was already uploaded is shared from
 * the VideoActions list and is marked shared only after the recorded share completes. A server
 * video shown by VideoListFragment is shared with the share host's page URL. Shares are read back
 * from the list that UMSocialService records.
 */
package com.dalridor.travel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.sprinkles.Query;

/** Sharing: a local clip's page (marked shared once the platform takes it) and an uploaded video's page. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void signOut() {
		BaseApplication.loginUser = null;
	}

	private static ListView list(android.app.Fragment fragment) {
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_vedio_short);
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * Builds a fresh BaseActivity on each call and commits the fragment synchronously, so its view
	 * is ready when this method returns.
	 */
	private static BaseActivity host(android.app.Fragment fragment) {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity;
	}

	/** Picks platform in the share dialog. */
	private static void shareTo(int platform) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(platform).performClick();
	}

	private static UMSocialService.Share lastShare() {
		List<UMSocialService.Share> shares = UMSocialService.shares();
		return shares.get(shares.size() - 1);
	}

	@Test
	public void aSharedClipIsMarkedSharedOnceThePlatformTakesIt() throws Exception {
		rule.signIn("13700000011");
		EventVideoEntity clip = new EventVideoEntity();
		clip.time = 1000000L;
		clip.city = "北京";
		clip.street = "长安街";
		// uploadStatus 2 and shareURL match what a completed upload stores; the shared URL is
		// later checked to be exactly this value.
		clip.uploadStatus = 2;
		clip.shareURL = "http://api.travel.example/carvedio/share/?vid=5";
		clip.picture = folder.newFile("clip.jpg").getPath();
		clip.save();
		final VideoActions fragment = new VideoActions();
		host(fragment);
		StubServerRule.await(() -> list(fragment).getCount() == 1);

		list(fragment).getChildAt(0).findViewById(R.id.rl_upload).performClick();
		shareTo(R.id.rl_wechat);
		UMSocialService.Share share = lastShare();
		assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
		assertEquals(clip.shareURL, share.url);
		// The title ends with the clip's city and street followed by a fixed suffix; the title is
		// also passed as the failure message.
		assertTrue(share.title, share.title.endsWith("在北京长安街 发生大事了"));
		// Picking a platform alone does not mark the clip shared.
		assertFalse(Query.many(EventVideoEntity.class, "select * from EventVideoEntity").get().asList().get(0).isShared);

		// Completing the recorded shares with code 200 sets isShared in the database and sends the
		// refresh broadcast.
		UMSocialService.completeShares(200);
		assertTrue(Query.many(EventVideoEntity.class, "select * from EventVideoEntity").get().asList().get(0).isShared);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(VideoActions.ACTION_REFRESH, sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void anUploadedVideosPageIsShared() throws Exception {
		Map<String, Object> said = new HashMap<String, Object>();
		said.put("address", "长安街");
		// The share title is built from these fields: the crawl date-time, then the address, then
		// the fixed suffix.
		said.put("crawl_datetime", "2026-01-02 10:00:00");
		said.put("lat", "39.9");
		said.put("lng", "116.4");
		JSONObject video = rule.server.carvedio.addVideo(rule.signIn("13700000011"), "clip.mp4", "clip".getBytes(), said);
		final VideoListFragment fragment = new VideoListFragment();
		host(fragment);
		StubServerRule.await(() -> list(fragment).getCount() == 1);

		list(fragment).getChildAt(0).findViewById(R.id.rl_upload).performClick();
		// The count is taken before picking the platform because this share is recorded
		// asynchronously; the wait then looks for a new entry.
		final int before = UMSocialService.shares().size();
		shareTo(R.id.rl_sina);
		StubServerRule.await(() -> UMSocialService.shares().size() > before);
		UMSocialService.Share share = lastShare();
		assertEquals(SHARE_MEDIA.SINA, share.platform);
		// The URL uses the share host and the server's vid, not a stored shareURL.
		assertEquals("http://share.example/carvedio/share/?vid=" + video.getString("vid"), share.url);
		assertEquals("2026-01-02 10:00:00长安街 发生大事了", share.title);
	}
}
