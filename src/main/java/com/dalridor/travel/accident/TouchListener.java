/*
 * Drives the SOS button by touch. A press starts the ripples and the vibration, and a release or a
 * cancelled gesture stops both. It returns true for every event, so the view keeps receiving the
 * whole gesture.
 */
package com.dalridor.travel.accident;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {


	final AccidentFragment fragment;

	TouchListener(AccidentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:

			fragment.startWave();

			fragment.sosView.startVibrator();

			break;

		case MotionEvent.ACTION_UP:

			fragment.stopWave();

			fragment.sosView.stopVibrator();

			break;

		case MotionEvent.ACTION_CANCEL:
			fragment.stopWave();

			fragment.sosView.stopVibrator();

			break;
		}
		return true;
	}

}
