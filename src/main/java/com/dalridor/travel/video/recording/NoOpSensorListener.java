/*
 * Implements both sensor listener callbacks with empty bodies, so it can be registered where a
 * listener is required but every sensor and accuracy event is ignored.
 */
package com.dalridor.travel.video.recording;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class NoOpSensorListener implements SensorEventListener {
	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
