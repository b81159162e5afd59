package com.dalridor.travel.home;

import android.os.Handler;
import android.os.Message;

/**
 * Starts waves 2 and 3 when their delayed messages arrive; the codes 2 and 3 must match what the
 * activity sends.
 */
class InsuranceNumHandler extends Handler {
	final InsuranceNumActivity activity;

	InsuranceNumHandler(InsuranceNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.wave2.startAnimation(activity.waveAnim2);
			break;
		case 3:
			activity.wave3.startAnimation(activity.waveAnim3);
			break;
		}
	}
}
