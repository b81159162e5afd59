/*
 * Attaches a RecordingFragment to a bare activity with commitNow, lets time pass with the rule's
 * idle helper, then drives the fragment with a shake or a wake-up result. Removing the fragment is
 * what ends each test's recording, so the checks on the stop cue and on the stored rows come after
 * removal. The rule's rows helper reads those stored rows back.
 */
package com.dalridor.travel.video.recording;

import static com.dalridor.travel.video.recording.RecorderRule.idle;
import static com.dalridor.travel.video.recording.RecorderRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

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

/** The navigation screen's recorder: it records while shown and saves when removed. */
@RunWith(RobolectricTestRunner.class)
public class RecordingFragmentTest {
	@Rule
	public RecorderRule recorder = new RecorderRule();

	@Test
	public void recordsWhileShownAndAShakeCaptures() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RecordingFragment fragment = new RecordingFragment();
		// commitNow runs the add synchronously, so the fragment's views and state exist before the
		// idle that follows.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		idle(500);
		assertTrue(fragment.isRecording);
		recorder.shake(20);
		// Only the ending of the status text is checked, so any prefix the fragment writes before
		// the capture note still passes.
		assertTrue(fragment.statusTextView.getText().toString().endsWith("已碰撞抓拍"));

		host.getFragmentManager().beginTransaction().remove(fragment).commitNow();
		idle(10);

		// The shadow reports the raw resource last set as the player's source, which must be the
		// stop cue once the fragment is removed.
		assertEquals(R.raw.stop, shadowOf(fragment.mediaPlayer).getSourceResId());
		// The first stored recording is read; an end time equal to its start time still passes.
		VideoEntity video = rows(VideoEntity.class).get(0);
		assertTrue(video.endTime >= video.startTime);
		assertEquals(1, rows(EventVideoEntity.class).size());
	}

	@Test
	public void aWakeUpWithoutAScoreCapturesNothingAndAFailingStopCueIsFreed() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RecordingFragment fragment = new RecordingFragment();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		idle(500);
		// The JSON has sst and id but no score field, and the assert requires deliverResult to
		// report true.
		assertTrue(VoiceWakeuper.deliverResult(new WakeuperResult("{\"sst\":\"wakeup\",\"id\":0}")));
		idle(100);
		assertEquals("结果解析出错", fragment.statusTextView.getText().toString());

		host.getFragmentManager().beginTransaction().remove(fragment).commitNow();
		idle(10);
		// Fires the player's error listener after removal; the fragment must then drop its player,
		// leaving the field null.
		shadowOf(fragment.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertNull(fragment.mediaPlayer);
		// The unscored wake-up produced no event clip.
		assertEquals(0, rows(EventVideoEntity.class).size());
	}
}
