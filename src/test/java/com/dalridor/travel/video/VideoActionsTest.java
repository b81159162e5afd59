/*
 * Exercises the VideoActions fragment, hosted in a plain BaseActivity, over clips saved to the
 * database with temporary files. Each test stores clips, opens the fragment and waits for its list
 * to load. It then clicks through row views or the header menu and checks the list, the stored
 * rows and the files. storeClip is also reused by the clip list screen's test.
 */
package com.dalridor.travel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.video.player.PlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import se.emilsjolander.sprinkles.Query;

/** The "local" tab: stored event clips, one deleted, bulk delete, refresh on the broadcast. */
@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A stored clip with its video and picture files (unless withFile is false). */
	EventVideoEntity storeClip(long time, boolean shared, boolean withFile) throws Exception {
		EventVideoEntity clip = new EventVideoEntity();
		clip.time = time;
		clip.city = "北京";
		clip.street = "长安街";
		clip.isShared = shared;
		// The time doubles as the file name, so two clips with the same time collide;
		// TemporaryFolder.newFile throws when the picture file already exists.
		clip.savedPath = new File(folder.getRoot(), time + ".mp4").getPath();
		// The picture file is always created; only the video file depends on withFile.
		clip.picture = folder.newFile(time + ".jpg").getPath();
		if (withFile) {
			new File(clip.savedPath).createNewFile();
		}
		clip.save();
		return clip;
	}

	private VideoActions open() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final VideoActions fragment = new VideoActions();
		// commitNow attaches the fragment at once, so its view exists when this method returns.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	private ListView list(VideoActions fragment) {
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_vedio_short);
		// populateItems lays out the row views so that getChildAt returns rows; it runs on every
		// call because the adapter changes as clips are loaded or deleted.
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * Uses the same newest-first order as the list, so index 0 is the newer clip.
	 */
	private static List<EventVideoEntity> stored() {
		return Query.many(EventVideoEntity.class, "select * from EventVideoEntity order by time desc").get().asList();
	}

	@Test
	public void listsTheStoredClipsNewestFirstAndDeletesOne() throws Exception {
		EventVideoEntity older = storeClip(1000000L, false, true);
		EventVideoEntity newer = storeClip(2000000L, false, true);
		final VideoActions fragment = open();
		StubServerRule.await(() -> list(fragment).getCount() == 2);
		assertEquals(newer.id, ((EventVideoEntity) list(fragment).getItemAtPosition(0)).id);

		// Row 1 is the older clip, since the list puts the newest first.
		list(fragment).getChildAt(1).findViewById(R.id.rl_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
		StubServerRule.await(() -> stored().size() == 1);

		assertEquals(1, list(fragment).getCount());
		assertEquals(newer.id, stored().get(0).id);
		// Deleting removes the row, the database entry, the video file and the picture file, and
		// leaves the other clip's file in place.
		assertFalse(new File(older.savedPath).exists());
		assertFalse(new File(older.picture).exists());
		assertTrue(new File(newer.savedPath).exists());
	}

	@Test
	public void playsAClipOnlyWhileItsFileIsThere() throws Exception {
		// The older clip has no video file and sits in row 1, so tapping its picture shows a toast
		// and starts nothing.
		EventVideoEntity gone = storeClip(1000000L, false, false);
		storeClip(2000000L, false, true);
		final VideoActions fragment = open();
		StubServerRule.await(() -> list(fragment).getCount() == 2);
		BaseActivity activity = (BaseActivity) fragment.getActivity();

		list(fragment).getChildAt(1).findViewById(R.id.iv_pic).performClick();
		assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		list(fragment).getChildAt(0).findViewById(R.id.iv_pic).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
		// The started player receives the whole clip as a serializable extra, identified here by
		// its time.
		assertEquals(2000000L, ((EventVideoEntity) started.getSerializableExtra("video")).time);
	}

	@Test
	public void bulkDeleteRemovesOnlyTheSharedClips() throws Exception {
		EventVideoEntity shared = storeClip(1000000L, true, true);
		storeClip(2000000L, false, true);
		final VideoActions fragment = open();
		StubServerRule.await(() -> list(fragment).getCount() == 2);

		fragment.getView().findViewById(R.id.head_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_del_shared).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation dialog's title names the deletion of shared clips before anything is
		// removed.
		assertEquals("确定删除全部已分享视频？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(R.id.tv_confirm).performClick();
		StubServerRule.await(() -> list(fragment).getCount() == 1);

		assertFalse(stored().get(0).isShared);
		assertFalse(new File(shared.savedPath).exists());
	}

	@Test
	public void everySendersBroadcastReloadsTheList() throws Exception {
		final VideoActions fragment = open();
		// The empty-state view shows first. Each loop pass then stores one more clip with a
		// distinct time and sends one of the four actions, so each action on its own must make the
		// list grow to i + 1.
		StubServerRule.await(() -> fragment.getView().findViewById(R.id.rl_no_record).isShown());
		String[] actions = { VideoActions.ACTION_REFRESH, VideoActions.ACTION_REFRESH_EVENT_LIST,
				VideoActions.ACTION_VIDEO_PROCESSED, VideoActions.videoAction };
		for (int i = 0; i < actions.length; i++) {
			storeClip(1000000L + i, false, true);
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(actions[i]));
			final int count = i + 1;
			StubServerRule.await(() -> list(fragment).getCount() == count);
		}
	}
}
