package com.dalridor.travel.video.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.b_2;

/** Post-processing: each captured event cut out of a real recording with ffmpeg, its pictures, its row. */
@RunWith(RobolectricTestRunner.class)
public class PostProcessingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String appDir;

	/** This machine's ffmpeg in place in a temporary app folder. */
	@Before
	public void provideFFmpeg() throws Exception {
		appDir = AppConfig.APP_DIR;
		AppConfig.APP_DIR = folder.getRoot().getPath();
		File ffmpeg = new File(FileUtil.ffmpegPath());
		ffmpeg.getParentFile().mkdirs();
		Files.copy(Paths.get("/usr/bin/ffmpeg"), ffmpeg.toPath());
	}

	@After
	public void tearDown() {
		AppConfig.APP_DIR = appDir;
	}

	private static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.waitFor());
		return output.trim();
	}

	/** A capture from offset ms into the video for seconds; Android's decoder reports its length and frames. */
	private EventVideoEntity capture(VideoEntity video, long offset, long seconds) {
		EventVideoEntity event = new EventVideoEntity();
		event.time = video.startTime + offset;
		event.length = seconds;
		event.savedPath = folder.getRoot() + "/clips/" + event.time + ".mp4";
		event.picture = folder.getRoot() + "/clips/" + event.time + ".jpg";
		ShadowMediaMetadataRetriever.addMetadata(event.savedPath, MediaMetadataRetriever.METADATA_KEY_DURATION,
				String.valueOf(seconds * 1000));
		for (int second = 1; second <= seconds; second++) {
			ShadowMediaMetadataRetriever.addFrame(event.savedPath, second * 1000000L,
					Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
		}
		return event;
	}

	@Test
	public void cutsEachCaptureWithItsPicturesAndSavesItsRow() throws Exception {
		VideoEntity video = new VideoEntity();
		video.path = folder.getRoot() + "/long.mp4";
		run("/usr/bin/ffmpeg", "-f", "lavfi", "-i", "testsrc=duration=6:size=160x120:rate=10", "-pix_fmt", "yuv420p",
				video.path);
		video.startTime = 1700000000000L;
		video.endTime = video.startTime + 6000;
		b_2<EventVideoEntity> events = new b_2<EventVideoEntity>();
		events.add(capture(video, 1000, 2));
		events.add(capture(video, 3000, 3));

		final AtomicBoolean done = new AtomicBoolean();
		DeviceSupport.excute(video, events, () -> done.set(true));
		StubServerRule.await(done::get);

		List<EventVideoEntity> rows = Query.many(EventVideoEntity.class, "select * from EventVideoEntity order by time")
				.get().asList();
		assertEquals(2, rows.size());
		for (int i = 0; i < 2; i++) {
			EventVideoEntity row = rows.get(i);
			assertEquals(events.get(i).savedPath, row.savedPath);
			double duration = Double.parseDouble(run("/usr/bin/ffprobe", "-v", "error", "-show_entries",
					"format=duration", "-of", "csv=p=0", row.savedPath));
			assertEquals(row.length, duration, 0.15);
			String[] frames = row.videoMorePic.split(",");
			assertEquals(row.length, frames.length);
			for (String frame : frames) {
				assertTrue(frame, new File(frame).isFile());
			}
			assertTrue(new File(row.videoMergePic).isFile());
		}
	}
}
