/*
 * Stops the activity's waves whenever sosView reports that vibration has ended, whatever keepWaves
 * says.
 */
package com.dalridor.travel.home;

import com.dalridor.travel.ui.widget.SosView;

class InsuranceNumVibratorListener implements
		SosView.VibratorListener {
	final InsuranceNumActivity activity;

	InsuranceNumVibratorListener(InsuranceNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void vibratorStop(boolean keepWaves) {
		activity.stopWaves();
	}
}
