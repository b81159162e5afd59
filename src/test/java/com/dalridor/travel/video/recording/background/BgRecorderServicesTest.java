/*
 * Drives BgRecorderServices through broadcasts carrying a recode_status extra: true must start the
 * service and false must stop it. Robolectric only records those start and stop requests, so
 * between the two broadcasts the test builds, starts and later destroys the service itself with a
 * ServiceController. The service's isRecording flag is static and shared by tests, which is why
 * tearDown clears it.
 */
package com.dalridor.travel.video.recording.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.util.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import se.emilsjolander.sprinkles.Query;

/** Background recording: started and stopped through its receiver, kept as a long recording. */
@RunWith(RobolectricTestRunner.class)
public class BgRecorderServicesTest {

	@After
	public void tearDown() {
		// Without this reset a test that fails before destroy would leave the static flag true for
		// the next test.
		BgRecorderServices.isRecording = false;
	}

	private Intent status(boolean recording) {
		return new Intent("com.dalridor.travel.video.recording.background").putExtra("recode_status", recording);
	}

	@Test
	public void recordsFromStartToStopAndKeepsTheRecording() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(status(true));
		// Broadcasts are delivered on the main looper, so it must be idled before the started
		// service can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BgRecorderServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ServiceController<BgRecorderServices> service = Robolectric.buildService(BgRecorderServices.class).create()
				.startCommand(0, 1);
		assertTrue(BgRecorderServices.isRecording);

		app.sendBroadcast(status(false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BgRecorderServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// The flag drops only after destroy(), not after the stop request.
		assertFalse(BgRecorderServices.isRecording);

		List<VideoEntity> rows = Query.many(VideoEntity.class, "select * from VideoEntity").get().asList();
		assertEquals(1, rows.size());
		// The path is built from the start time: startTime 1000 would give APP_DIR +
		// "/video/1000.mp4".
		assertEquals(AppConfig.APP_DIR + "/video/" + rows.get(0).startTime + ".mp4", rows.get(0).path);
		assertTrue(rows.get(0).endTime >= rows.get(0).startTime);
	}
}
