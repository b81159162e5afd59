/*
 * Runs post-processing end to end on real video. ffmpeg and ffprobe from /usr/bin make and measure
 * recordings, and a copy of ffmpeg under a temporary app folder does the cutting. Robolectric's
 * metadata retriever is given each clip's length and one frame per second, so pictures can be
 * taken. LocationService.handleVideo queues a recording with its captures, and the tests watch
 * VideoRecordState.isProcessing turn on and off. They then check the saved rows, each cut's length
 * and pictures, the notifications and the refresh broadcast. The machine running the tests needs
 * both tools at /usr/bin.
 */
package com.dalridor.travel.video.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.dalridor.travel.MainActivity;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.service.LocationService;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.video.VideoActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.ModelList;

/**
 * Post-processing through the queue: each captured event cut out of a real recording with ffmpeg, its
 * pictures, its row, the notification and the lists' refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class PostProcessingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public RecorderRule recorder = new RecorderRule();

	private String appDir;

	/** This machine's ffmpeg in place in a temporary app folder. */
	@Before
	public void provideFFmpeg() throws Exception {
		// APP_DIR is static, so it is saved here and restored in tearDown; ffmpegPath is read
		// after the switch, so the copy lands under the temporary folder.
		appDir = AppConfig.APP_DIR;
		AppConfig.APP_DIR = folder.getRoot().getPath();
		File ffmpeg = new File(FileUtil.ffmpegPath());
		ffmpeg.getParentFile().mkdirs();
		// Files.copy fails if the target exists; the temporary folder is new for each test.
		Files.copy(Paths.get("/usr/bin/ffmpeg"), ffmpeg.toPath());
	}

	@After
	public void tearDown() {
		AppConfig.APP_DIR = appDir;
	}

	private static String run(String... command) throws Exception {
		// Standard error is merged into the output so that a failing command's messages reach the
		// assertion.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A non-zero exit fails the test, with the tool's output as the message.
		assertEquals(output, 0, process.waitFor());
		return output.trim();
	}

	/** A video of seconds made with ffmpeg at path. */
	private static void makeVideo(String path, int seconds) throws Exception {
		// lavfi's testsrc generates a 160x120 picture at 10 frames per second for the given number
		// of seconds.
		run("/usr/bin/ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
				"-pix_fmt", "yuv420p", path);
	}

	/** A capture from offset ms into the video for seconds. */
	private EventVideoEntity capture(VideoEntity video, long offset, long seconds) {
		EventVideoEntity event = new EventVideoEntity();
		// The capture starts offset ms after the recording: startTime 1700000000000 with offset
		// 1000 gives clips/1700000001000.mp4.
		event.time = video.startTime + offset;
		event.length = seconds;
		event.savedPath = folder.getRoot() + "/clips/" + event.time + ".mp4";
		event.picture = folder.getRoot() + "/clips/" + event.time + ".jpg";
		decodable(event);
		return event;
	}

	/** Android's decoder reports the length and frames of the event's clip. */
	private static void decodable(EventVideoEntity event) {
		// The duration is given in milliseconds, so a length of 2 gives "2000".
		ShadowMediaMetadataRetriever.addMetadata(event.savedPath, MediaMetadataRetriever.METADATA_KEY_DURATION,
				String.valueOf(event.length * 1000));
		for (int second = 1; second <= event.length; second++) {
			// Frame times are in microseconds, one at each whole second from 1 to length; a length
			// of 2 gives frames at 1000000 and 2000000.
			ShadowMediaMetadataRetriever.addFrame(event.savedPath, second * 1000000L,
					Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
		}
	}

	/** The row's clip has its length, a picture per second and the merged picture. */
	private static void assertCut(EventVideoEntity row) throws Exception {
		// ffprobe prints only the container's duration in seconds.
		double duration = Double.parseDouble(run("/usr/bin/ffprobe", "-v", "error", "-show_entries",
				"format=duration", "-of", "csv=p=0", row.savedPath));
		// The measured duration may differ from the capture's length in seconds by up to 0.15 s.
		assertEquals(row.length, duration, 0.15);
		String[] frames = row.videoMorePic.split(",");
		// One picture per second of clip.
		assertEquals(row.length, frames.length);
		for (String frame : frames) {
			assertTrue(frame, new File(frame).isFile());
		}
		assertTrue(new File(row.videoMergePic).isFile());
	}

	private static Notification notification() {
		// Both the in-progress and the finished notification use id 1, so each read returns the
		// latest.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void theQueueCutsEachCaptureSavesItsRowNotifiesAndRefreshes() throws Exception {
		VideoEntity video = new VideoEntity();
		video.path = folder.getRoot() + "/long.mp4";
		makeVideo(video.path, 6);
		video.startTime = 1700000000000L;
		video.endTime = video.startTime + 6000;
		ModelList<EventVideoEntity> events = new ModelList<EventVideoEntity>();
		// Offsets 1000 and 3000 become rows 0 and 1 once rows are ordered by time.
		events.add(capture(video, 1000, 2));
		events.add(capture(video, 3000, 3));
		// a capture whose clip can't be written (its folder would be the recording): its cut fails
		EventVideoEntity failing = capture(video, 2000, 1);
		// The recording is a file, so no folder can be made under it and this cut fails.
		failing.savedPath = video.path + "/clip.mp4";
		events.add(failing);

		LocationService.handleVideo(RuntimeEnvironment.getApplication(), video, events);
		// Steps the main looper one task at a time, up to 20 tasks, to catch the queue while it
		// runs and its progress notification shows.
		for (int i = 0; i < 20 && !VideoRecordState.isProcessing; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(VideoRecordState.isProcessing);
		assertEquals("您的视频正在处理中", shadowOf(notification()).getContentText());
		// Then waits for the queue to finish.
		StubServerRule.await(() -> !VideoRecordState.isProcessing);

		List<EventVideoEntity> rows = Query.many(EventVideoEntity.class, "select * from EventVideoEntity order by time")
				.get().asList();
		// Only the two good captures get rows; the failing one at offset 2000 leaves none.
		assertEquals(2, rows.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(events.get(i).savedPath, rows.get(i).savedPath);
			assertCut(rows.get(i));
		}
		Notification done = notification();
		assertEquals("您的视频处理完毕，请到我的车拍中查看", shadowOf(done).getContentText());
		assertTrue(shadowOf(done.contentIntent).isActivityIntent());
		Intent opened = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		// The finished notification opens the main screen with option 0.
		assertEquals(0, opened.getIntExtra("option", -1));
		boolean refreshed = false;
		// The refresh may be any of the broadcasts, not only the last.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			refreshed |= VideoActions.ACTION_REFRESH_LIST.equals(sent.getAction());
		}
		assertTrue(refreshed);
	}

	@Test
	public void aRecordingStoppedOnTheRecorderScreenIsCutThroughTheQueue() throws Exception {
		RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
		// 500 ms lets recording start before the shake.
		RecorderRule.idle(500);
		recorder.shake(20);
		// Robolectric's MediaRecorder writes no file: the recording's file is made here
		makeVideo(activity.recorder.videoFile.path, 10);
		// a capture's length is counted on the wall clock
		Thread.sleep(1000);
		activity.onBackPressed();
		// Registered after stopping, once the capture's length is set, because decodable adds one
		// frame per second of it.
		decodable(activity.recorder.events.get(0));
		StubServerRule.await(() -> !LocationService.processing);

		List<EventVideoEntity> rows = RecorderRule.rows(EventVideoEntity.class);
		assertEquals(1, rows.size());
		// The 1 s sleep makes the capture last at least 1 s.
		assertTrue(rows.get(0).length >= 1);
		assertCut(rows.get(0));
	}

	@Test
	public void theFivePicturesLeaveOutATimeWithoutAFrame() throws Exception {
		EventVideoEntity event = new EventVideoEntity();
		event.length = 4;
		event.savedPath = folder.newFile("clip.mp4").getPath();
		event.picture = folder.getRoot() + "/clip.jpg";
		decodable(event);
		// 5 s long, with no frame at its very end
		ShadowMediaMetadataRetriever.addMetadata(event.savedPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
		VideoThumbnails.VideoToPic(event);
		assertEquals(4, event.videoMorePic.split(",").length);
	}
}
