/*
 * Drives RecordingActivity under RecorderRule. record opens the screen and idles until it records.
 * Each test then fires one trigger: a strong shake, the wake-up result, or a change in the
 * camera's preview bytes. It stops with back and checks the status text and the saved recording
 * and capture rows. A trigger that is too weak, or that arrives after stopping, saves no capture,
 * and a failing stop cue still closes the screen.
 */
package com.dalridor.travel.video.recording;

import static com.dalridor.travel.video.recording.RecorderRule.WAKE_UP;
import static com.dalridor.travel.video.recording.RecorderRule.idle;
import static com.dalridor.travel.video.recording.RecorderRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.List;

/** The driving recorder: recording, its capture triggers, and what a recording saves. */
@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {
	@Rule
	public RecorderRule recorder = new RecorderRule();

	/** Opens the screen and waits for recording (300 ms) and the start cue. */
	private RecordingActivity record() {
		RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
		// 500 ms covers the 300 ms before recording starts and the 100 ms start cue.
		idle(500);
		assertTrue(activity.isRecording);
		return activity;
	}

	@Test
	public void aShakeCapturesAndBackSavesTheRecordingAndCloses() {
		RecordingActivity activity = record();
		recorder.shake(20);
		// The status line ends by reporting the shake capture.
		assertTrue(((TextView) activity.findViewById(R.id.tv_status)).getText().toString().endsWith("已碰撞抓拍"));

		activity.findViewById(R.id.head_left).performClick();
		// Lets stopping and saving run before the rows are read.
		idle(200);

		assertTrue(activity.isFinishing());
		List<VideoEntity> videos = rows(VideoEntity.class);
		assertEquals(1, videos.size());
		VideoEntity video = videos.get(0);
		// A recording's file is named after its start time.
		assertTrue(video.path.endsWith(video.startTime + ".mp4"));
		assertTrue(video.endTime >= video.startTime);
		List<EventVideoEntity> events = rows(EventVideoEntity.class);
		assertEquals(1, events.size());
		// The capture's time lies within the recording's span.
		assertTrue(events.get(0).time >= video.startTime && events.get(0).time <= video.endTime);
	}

	@Test
	public void theWakeUpWordCaptures() {
		RecordingActivity activity = record();
		// one without a score captures nothing
		assertTrue(VoiceWakeuper.deliverResult(new WakeuperResult("{\"sst\":\"wakeup\",\"id\":0}")));
		assertTrue(VoiceWakeuper.deliverResult(new WakeuperResult(WAKE_UP)));
		idle(100);
		assertTrue(activity.statusTextView.getText().toString().endsWith("已语音抓拍"));

		activity.onBackPressed();
		assertEquals(1, rows(EventVideoEntity.class).size());
	}

	@Test
	public void aHandBeforeTheLensCaptures() {
		RecordingActivity activity = record();
		ShadowCamera camera = shadowOf(activity.recorder.camera);
		camera.invokePreviewCallback(new byte[1536]);
		byte[] covered = new byte[1536];
		Arrays.fill(covered, (byte) 200);
		// A frame of zeros followed by one filled with 200 is what counts as a hand over the lens.
		camera.invokePreviewCallback(covered);
		idle(100);

		activity.onBackPressed();
		assertEquals(1, rows(EventVideoEntity.class).size());
	}

	@Test
	public void aWeakShakeOrATriggerAfterStoppingCapturesNothing() {
		RecordingActivity activity = record();
		// A 5 m/s2 shake captures nothing, and the 20 m/s2 shake after back comes too late.
		recorder.shake(5);
		activity.onBackPressed();
		recorder.shake(20);
		// Once recording has stopped, the wake-up result is no longer delivered.
		assertFalse(VoiceWakeuper.deliverResult(new WakeuperResult(WAKE_UP)));

		assertEquals(1, rows(VideoEntity.class).size());
		assertEquals(0, rows(EventVideoEntity.class).size());
	}

	@Test
	public void theScreenClosesWhenTheStopCueFails() {
		RecordingActivity activity = record();
		activity.onBackPressed();
		// 10 ms in, the 100 ms stop cue is still playing when it fails.
		idle(10);
		shadowOf(activity.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// A failed cue still closes the screen.
		assertTrue(activity.isFinishing());
	}
}
