/*
 * Stops the main screen's wave animation each time the SOS view reports that vibration has ended,
 * whatever the flag's value.
 */
package com.dalridor.travel;

import com.dalridor.travel.ui.widget.SosView;

class SosVibratorListener implements SosView.VibratorListener {
	final MainActivity activity;
	
	SosVibratorListener(MainActivity act){
		activity=act;
	}

	@Override
	public void vibratorStop(boolean stopped) {
		activity.stopWaveAnimation();
	}
}
