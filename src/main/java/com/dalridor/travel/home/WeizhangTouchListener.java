/*
 * Pressing down on the SOS view starts the staggered waves and the vibration. Lift or cancel stops
 * both, so an interrupted gesture leaves nothing running.
 */
package com.dalridor.travel.home;

import android.view.MotionEvent;
import android.view.View;

class WeizhangTouchListener implements View.OnTouchListener {
	final WeizhangSearchActivity activity;

	WeizhangTouchListener(WeizhangSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startWave();
			activity.sosView.startVibrator();
			
			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_CANCEL:
			activity.stopWave();
			activity.sosView.stopVibrator();
			break;
		case MotionEvent.ACTION_UP:
			activity.stopWave();
			activity.sosView.stopVibrator();
			break;
		}
		// Returning true claims the gesture, so the later up or cancel event reaches this
		// listener.
		return true;
	}
}
