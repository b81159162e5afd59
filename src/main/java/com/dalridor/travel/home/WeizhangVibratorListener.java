/*
 * Stops WeizhangSearchActivity's waves whenever sosView reports that vibration has ended, whatever
 * keepWaves says.
 */
package com.dalridor.travel.home;

import com.dalridor.travel.ui.widget.SosView;

class WeizhangVibratorListener implements SosView.VibratorListener {
	final WeizhangSearchActivity activity;

	WeizhangVibratorListener(WeizhangSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void vibratorStop(boolean keepWaves) {
		activity.stopWave();
	}
}
