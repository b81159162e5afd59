/*
 * Exercises the two player screens on clips kept in a temporary folder, with Robolectric's media
 * player shadow told each clip's length. Each test stores an entity, opens a screen with it as the
 * "video" extra, and advances the main looper's clock to move playback. It then checks the views,
 * the player's state, the database rows, the files and the last broadcast. Every path storeClip
 * saves is a real empty file, so a deletion shows up as files that no longer exist.
 */
package com.dalridor.travel.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.VideoActions;
import com.dalridor.travel.video.VideoOriListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.time.Duration;
import java.util.List;

import se.emilsjolander.sprinkles.Query;

/** The player: plays a stored clip, pauses, shows the end, stops when closed, deletes the clip or recording. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates an empty file and registers its duration with the media player shadow, so a player
	 * opened on that path reports durationMs as its length; returns the path.
	 */
	private String clipFile(String name, int durationMs) throws Exception {
		String path = folder.newFile(name).getPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		return path;
	}

	/**
	 * Saves a 5 s event clip whose video, picture and two extra pictures are all files in the
	 * temporary folder.
	 */
	private EventVideoEntity storeClip() throws Exception {
		EventVideoEntity clip = new EventVideoEntity();
		clip.time = 1000000L;
		clip.length = 5;
		clip.city = "北京";
		clip.street = "长安街";
		clip.savedPath = clipFile("clip.mp4", 5000);
		clip.picture = folder.newFile("clip.jpg").getPath();
		// The list ends with a comma; String.split drops the trailing empty entry, so splitting
		// yields just the two picture paths.
		clip.videoMorePic = folder.newFile("clip-1.jpg").getPath() + "," + folder.newFile("clip-2.jpg").getPath() + ",";
		// The row must exist so that deleting it can be seen as an empty table.
		clip.save();
		return clip;
	}

	/**
	 * Both players receive their clip as the serializable "video" extra.
	 */
	private PlayerActivity open(Serializable video) {
		PlayerActivity activity = Robolectric
				.buildActivity(PlayerActivity.class, new Intent().putExtra("video", video)).setup().get();
		// Runs the work that setup posted to the main looper, so playback has begun before the
		// caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Deleting takes two clicks: the delete button, then the confirm button of the dialog it
	 * opens.
	 */
	private static void confirmDelete(PlayerActivity activity) {
		activity.findViewById(R.id.rl_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
	}

	private static boolean broadcast(String action) {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the most recent broadcast counts; an empty list means nothing was sent.
		return !sent.isEmpty() && action.equals(sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void playsAStoredClipAndDeletesIt() throws Exception {
		EventVideoEntity clip = storeClip();
		PlayerActivity activity = open(clip);
		assertTrue(activity.controller.isPlaying());
		assertEquals("北京长安街", ((TextView) activity.findViewById(R.id.head_title)).getText());

		// Advancing the clock 2 s makes the clock read "00:02" and the seek bar, counted in
		// milliseconds, 2000 of the clip's 5000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("00:02", ((TextView) activity.findViewById(R.id.tv_time)).getText());
		assertEquals(2000, ((SeekBar) activity.findViewById(R.id.skbProgress)).getProgress());
		// While playing, the bottom controls stay hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_relative).getVisibility());

		confirmDelete(activity);
		// The checks below run only once the screen is finishing.
		StubServerRule.await(() -> activity.isFinishing());
		assertTrue(Query.many(EventVideoEntity.class, "select * from EventVideoEntity").get().asList().isEmpty());
		// Joins video, picture and extra-picture list into one comma list; the trailing comma adds
		// no empty entry, so exactly four paths are checked.
		for (String file : (clip.savedPath + "," + clip.picture + "," + clip.videoMorePic).split(",")) {
			assertFalse(file, new File(file).exists());
		}
		assertTrue(broadcast(VideoActions.ACTION_REFRESH_EVENT_LIST));
	}

	@Test
	public void pausingAndTheClipsEndShowTheControls() throws Exception {
		PlayerActivity activity = open(storeClip());
		View playButton = activity.findViewById(R.id.iv_btn_play);

		// The same button pauses and resumes; when paused, the large play icon and the bottom
		// controls show.
		playButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.controller.isPlaying());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_relative).getVisibility());

		playButton.performClick();
		assertTrue(activity.controller.isPlaying());
		// 6 s runs past the 5 s clip's end, so playing is false and the controls show as they do
		// when paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(activity.playing);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_relative).getVisibility());
	}

	@Test
	public void aRecordingHasNoUploadAndItsDeleteRemovesItsFiles() throws Exception {
		VideoEntity video = new VideoEntity();
		video.startTime = 1000000L;
		video.endTime = 1065000L;
		// A 65000 ms recording, matching the span from startTime to endTime.
		video.path = clipFile("long.mp4", 65000);
		video.route = folder.newFile("long.txt").getPath();
		video.save();
		PlayerActivity activity = open(video);
		assertTrue(activity.controller.isPlaying());
		// 65000 ms is 65 s, shown as one minute and five seconds.
		assertEquals("01:05", ((TextView) activity.findViewById(R.id.tv_total_time)).getText());
		// A recording has no upload, so its upload button is hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_upload).getVisibility());

		confirmDelete(activity);
		StubServerRule.await(() -> activity.isFinishing());
		assertTrue(Query.many(VideoEntity.class, "select * from VideoEntity").get().asList().isEmpty());
		assertFalse(new File(video.path).exists());
		assertFalse(new File(video.route).exists());
		assertTrue(broadcast(VideoOriListActivity.ACTION_REFRESH_ORI_LIST));
	}

	@Test
	public void aClipWhoseFileIsGoneIsNotPlayed() throws Exception {
		EventVideoEntity clip = storeClip();
		// The file is removed and the shadow is told to throw for that path, so preparing the clip
		// fails.
		new File(clip.savedPath).delete();
		// what the platform's player does with a missing file
		ShadowMediaPlayer.addException(DataSource.toDataSource(clip.savedPath), new FileNotFoundException());
		PlayerActivity activity = open(clip);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertFalse(activity.controller.isPlaying());
		// After 2 s the clock still reads zero because nothing plays.
		assertEquals("00:00", ((TextView) activity.findViewById(R.id.tv_time)).getText());
	}

	@Test
	public void theSimplePlayerPlaysPausesOnATapAndShowsTheEnd() throws Exception {
		EventVideoEntity clip = storeClip();
		// The simple player takes the clip the same way but shows the place in its own view.
		VideoPlayerActivity activity = Robolectric
				.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("video", clip)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.controller.isPlaying());
		assertEquals("北京长安街", ((TextView) activity.findViewById(R.id.tv_location)).getText());

		// A tap on the video area toggles between pause and play, showing or hiding the play icon.
		activity.findViewById(R.id.rl_videoview).performClick();
		assertFalse(activity.controller.isPlaying());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
		activity.findViewById(R.id.rl_videoview).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.iv_play).getVisibility());
		// Once the 5 s clip ends, the play icon shows again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
	}

	@Test
	public void theSimplePlayerStopsWhenClosedByTheBackKey() throws Exception {
		ActivityController<VideoPlayerActivity> screen = Robolectric
				.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("video", storeClip())).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.get().controller.isPlaying());

		screen.get().onBackPressed();
		// Walks the screen through the rest of its lifecycle after back, as the system would;
		// playback must be stopped by the end.
		screen.pause().stop().destroy();
		assertFalse(screen.get().controller.isPlaying());
	}
}
