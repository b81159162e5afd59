/*
 * Drives MineVideoFragment inside a bare BaseActivity against the stub server. Each test adds the
 * fragment, waits for its VideoActions child, then taps the uploaded tab. Clips are made with the
 * machine's ffmpeg and stored on the stub server under an account, so the tests can compare the
 * list against what the server holds. The signed-in user is a static on BaseApplication, so it is
 * cleared after every test.
 */
package com.dalridor.travel.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.video.VideoActions;
import com.dalridor.travel.video.VideoListFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** My videos: the local tab first, the uploaded tab (55) and its thumbnails behind sign-in, a delete there (56). */
@RunWith(RobolectricTestRunner.class)
public class MineVideoFragmentTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BaseActivity activity;

	@After
	public void signOut() {
		// loginUser is static and outlives the activity, so without this reset the signed-out test
		// could start with a user already set.
		BaseApplication.loginUser = null;
	}

	/**
	 * Makes a one-second 64x48 test-pattern clip named after the address and hands its bytes and
	 * the metadata map to the stub server under the given account. Returns the server's record,
	 * which the delete test later looks for in the server's video list.
	 */
	private JSONObject upload(JSONObject account, String address) throws Exception {
		Map<String, Object> said = new HashMap<String, Object>();
		said.put("address", address);
		said.put("crawl_datetime", "2026-01-02 10:00:00");
		said.put("lat", "39.9");
		said.put("lng", "116.4");
		said.put("vedio_type", "随手拍");
		File clip = new File(folder.getRoot(), address + ".mp4");
		// A nonzero exit fails the test here, before any bytes are sent to the server.
		assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
				"testsrc=duration=1:size=64x48:rate=5", "-pix_fmt", "yuv420p", clip.getPath()).start().waitFor());
		return rule.server.carvedio.addVideo(account, "clip.mp4", Files.readAllBytes(clip.toPath()), said);
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, new MineVideoFragment()).commitNow();
		// Waits for the VideoActions child, which belongs to the local tab shown first, before any
		// tab is tapped.
		StubServerRule.await(() -> tab(VideoActions.class) != null);
	}

	/**
	 * Returns the first fragment of the given type in the activity's fragment manager, or null
	 * while there is none, so the waits can poll it.
	 */
	private Fragment tab(Class<? extends Fragment> type) {
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	private ListView uploadedList() {
		ListView list = (ListView) tab(VideoListFragment.class).getView().findViewById(R.id.lv_vedio_short);
		// populateItems lays out the adapter's rows in the shadow so that getChildAt finds them
		// without a real layout pass. It runs on every call because the adapter's contents change
		// between polls.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void theUploadedTabListsTheUsersVideosWithThumbnailsAndDeletesOne() throws Exception {
		JSONObject mine = upload(rule.signIn("13700000009"), "长安街");
		upload(rule.server.users.addUser("13700000010"), "西单");
		open();
		activity.findViewById(R.id.tv_uploaded).performClick();
		// Two clips exist but only one belongs to the signed-in account, so a count of 1 shows the
		// list holds only that user's videos.
		StubServerRule.await(() -> tab(VideoListFragment.class) != null && uploadedList().getCount() == 1);
		// the thumbnail the server made, once loaded
		StubServerRule.await(() -> ((ImageView) uploadedList().getChildAt(0).findViewById(R.id.iv_pic)).getDrawable() != null);
		View row = uploadedList().getChildAt(0);
		assertEquals("2026-01-02 10:00:00", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
		assertEquals("长安街", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
		// Switching to the uploaded tab hides the local tab's fragment instead of removing it.
		assertTrue(tab(VideoActions.class).isHidden());

		row.findViewById(R.id.rl_del).performClick();
		// The delete goes through a confirmation dialog, and tapping its confirm button is what
		// starts the removal.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
		StubServerRule.await(() -> uploadedList().getCount() == 0);
		// The signed-in user's clip is gone, and the other account's clip is the one video left.
		assertFalse(rule.server.carvedio.videos.contains(mine));
		assertEquals(1, rule.server.carvedio.videos.size());
		// With no rows left, the empty-list placeholder is shown.
		assertEquals(View.VISIBLE, tab(VideoListFragment.class).getView().findViewById(R.id.rl_no_record).getVisibility());
	}

	@Test
	public void signedOutTheUploadedTabOpensSignIn() throws Exception {
		open();
		activity.findViewById(R.id.tv_uploaded).performClick();
		// With no user signed in, the tap starts LoginActivity, and the uploaded list fragment is
		// never added.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, tab(VideoListFragment.class));
	}
}
