/*
 * Turns a press on InsuranceNumActivity's sosView into waves plus vibration: press down starts
 * both, and lift or cancel stops both.
 */
package com.dalridor.travel.home;

import android.view.MotionEvent;
import android.view.View;

class InsuranceNumTouchListener implements View.OnTouchListener {
	final InsuranceNumActivity activity;

	InsuranceNumTouchListener(InsuranceNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startWaves();
			activity.sosView.startVibrator();

			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			activity.stopWaves();
			activity.sosView.stopVibrator();
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.stopWaves();
			activity.sosView.stopVibrator();
			break;
		}
		// Returning true claims the whole gesture, so this listener keeps getting the up or cancel
		// event that stops the waves.
		return true;
	}
}
