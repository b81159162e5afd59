/*
 * Touch handler for the SOS view. Pressing starts the wave animation and vibration; lifting the
 * finger or a cancelled gesture stops both.
 */
package com.dalridor.travel;

import android.view.MotionEvent;
import android.view.View;

class SosTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	
	SosTouchListener(MainActivity act){
		activity=act;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			activity.startWaveAnimation();
			activity.sosView.startVibrator();
			break;
		case MotionEvent.ACTION_UP:
			activity.stopWaveAnimation();
			activity.sosView.stopVibrator();
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.stopWaveAnimation();
			activity.sosView.stopVibrator();
			break;
		}
		// Returning true consumes every event, so the view keeps getting the gesture up to
		// ACTION_UP or ACTION_CANCEL.
		return true;
	}
}
