/*
 * Stops the SOS ripples whenever SosView reports that its vibration has stopped, whatever status
 * flag it passes.
 */
package com.dalridor.travel.accident;

import com.dalridor.travel.ui.widget.SosView;

class SosVibratorListener implements SosView.VibratorListener {


	final AccidentFragment fragment;

	SosVibratorListener(AccidentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void vibratorStop(boolean status) {
		fragment.stopWave();
	}

}
