/*
 * Drives the long-recordings list over VideoEntity rows saved with temporary video, picture and
 * route files. open() waits for exactly two rows, so every test that uses it stores two
 * recordings. One test pauses the background executor to show that loaded rows reach the list only
 * once the main looper runs.
 */
package com.dalridor.travel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.recording.trace.ShowTraceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import se.emilsjolander.sprinkles.Query;

/** The long recordings list: stored rows, one or all deleted with their files, route and play. */
@RunWith(RobolectricTestRunner.class)
public class VideoOriListActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private VideoEntity storeRecording(long startTime, boolean withFile) throws Exception {
		VideoEntity video = new VideoEntity();
		video.startTime = startTime;
		// Each recording ends 600000 ms, ten minutes, after its start.
		video.endTime = startTime + 600000L;
		video.street = "长安街";
		video.end_street = "建国路";
		video.path = new File(folder.getRoot(), startTime + ".mp4").getPath();
		video.picture = folder.newFile(startTime + ".jpg").getPath();
		// The picture and route files always exist; the video file exists only when withFile is
		// true.
		video.route = folder.newFile(startTime + ".txt").getPath();
		if (withFile) {
			new File(video.path).createNewFile();
		}
		video.save();
		return video;
	}

	private ListView open() throws Exception {
		VideoOriListActivity activity = Robolectric.buildActivity(VideoOriListActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lv_vedio_short);
		StubServerRule.await(() -> list.getCount() == 2);
		// Lays out the row views so that getChildAt and the row buttons can be used.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void listsTheStoredRecordingsNewestFirstAndDeletesOneWithItsFiles() throws Exception {
		VideoEntity older = storeRecording(1000000L, true);
		VideoEntity newer = storeRecording(2000000L, true);
		ListView list = open();
		assertEquals(newer.id, ((VideoEntity) list.getItemAtPosition(0)).id);
		// The location label joins the start street and the end street.
		assertEquals("从 长安街 到 建国路", ((TextView) list.getChildAt(0).findViewById(R.id.tv_location)).getText());

		list.getChildAt(1).findViewById(R.id.rl_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
		// The test waits for the route file to disappear as the sign that deletion has run; the
		// list, table and other files are checked after that.
		StubServerRule.await(() -> !new File(older.route).exists());

		assertEquals(1, list.getCount());
		assertEquals(1, Query.many(VideoEntity.class, "select * from VideoEntity").get().asList().size());
		assertFalse(new File(older.path).exists());
		assertFalse(new File(older.picture).exists());
		assertTrue(new File(newer.path).exists());
	}

	@Test
	public void showsTheRouteAndPlaysOnlyARecordingWhoseFileIsThere() throws Exception {
		storeRecording(1000000L, false);
		storeRecording(2000000L, true);
		ListView list = open();

		// Row 1 is the older recording, stored without a video file, so tapping play only shows a
		// toast.
		list.getChildAt(1).findViewById(R.id.rl_video).performClick();
		assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());

		list.getChildAt(0).findViewById(R.id.rl_video).performClick();
		Intent played = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(2000000L, ((VideoEntity) played.getSerializableExtra("video")).startTime);
		// The route button still opens the trace screen with this recording, even though its video
		// file is missing.
		list.getChildAt(1).findViewById(R.id.rl_route).performClick();
		Intent route = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(ShowTraceActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(1000000L, ((VideoEntity) route.getSerializableExtra("video")).startTime);
	}

	@Test
	public void theRowsReachTheListOnTheMainThreadAndDeletingAllEmptiesIt() throws Exception {
		storeRecording(1000000L, true);
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work now queues on a paused executor that runs only on runAll, so background
		// steps and main-thread steps can be run separately.
		ShadowPausedAsyncTask.overrideExecutor(background);
		VideoOriListActivity activity = Robolectric.buildActivity(VideoOriListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_vedio_short);
		background.runAll();
		// After the background work has run, the adapter is still empty; rows appear only once the
		// main looper is idled.
		assertEquals(0, list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());

		// The confirmation listener for delete-all is called directly, without showing a dialog.
		new DialogTrueClickListener(activity).onClick(null);
		background.runAll();
		// Background and main-thread steps are alternated twice, so work queued by one round can
		// also run before the empty list is checked.
		shadowOf(Looper.getMainLooper()).idle();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
	}
}
