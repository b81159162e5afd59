/*
 * JUnit rule for the recording screens. Before each test it turns on recording mode plus shake and
 * voice capture, adds camera 0, and installs a linear acceleration sensor. It also makes every
 * media source report 100 ms. After the test it turns capture off and waits for LocationService's
 * queue to finish. Its static helpers idle the main looper and read a whole table, and shake sends
 * a single sensor reading.
 */
package com.dalridor.travel.video.recording;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.service.LocationService;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Utils;

/**
 * Capture mode with shake and voice capture on, a back camera, an accelerometer and cue sounds of
 * 100 ms for the recording screens; the settings are reset after.
 */
public class RecorderRule extends ExternalResource {
	/**
	 * A wake-up result carrying a score; RecordingActivityTest shows that one without a score
	 * captures nothing.
	 */
	static final String WAKE_UP = "{\"sst\":\"wakeup\",\"id\":0,\"score\":12,\"bos\":0,\"eos\":900}";
	private SensorManager sensors;
	private Sensor accelerometer;

	@Override
	protected void before() {
		Context app = RuntimeEnvironment.getApplication();
		setCapture(true);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// Each cue sound the screen plays lasts 100 ms, so a short idle plays it out.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
		shadowOf(sensors).addSensor(accelerometer);
	}

	@Override
	protected void after() {
		setCapture(false);
		// a stopped recording goes on to post-processing: the queue ends before the next test
		try {
			StubServerRule.await(() -> !LocationService.processing);
		} catch (Exception e) {
			// after cannot throw checked exceptions, so a failed wait fails the test this way.
			throw new AssertionError(e);
		}
	}

	private void setCapture(boolean on) {
		AppConfig config = AppConfig.getConfig(RuntimeEnvironment.getApplication());
		config.setRecordingMode(on);
		config.setShakeCapture(on);
		config.setVoiceCapture(on);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static <T extends Model> List<T> rows(Class<T> model) {
		// Reads every row of the model's table, whose name is found from its class.
		return Query.many(model, "select * from " + Utils.getTableName(model)).get().asList();
	}

	/** A shake of this acceleration (m/s2) along x. */
	void shake(float acceleration) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { acceleration, 0, 0 }).setTimestamp(1).build());
		// Gives the screen 100 ms to act on the reading.
		idle(100);
	}
}
