/*
 * Runs on the looper of the thread that creates it. The incoming message code picks which wave
 * animation to start on InsuranceNumActivity, read straight from that activity's fields.
 */
package com.dalridor.travel.home;

import android.os.Handler;
import android.os.Message;

/**
 * Starts waves 2 and 3 when their delayed messages arrive.
 */
class InsuranceNumHandler extends Handler {
	final InsuranceNumActivity activity;

	InsuranceNumHandler(InsuranceNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case InsuranceNumActivity.WHAT_FIRST:
			activity.wave2.startAnimation(activity.waveAnim2);
			break;
		case InsuranceNumActivity.WHAT_SECOND:
			activity.wave3.startAnimation(activity.waveAnim3);
			break;
		}
	}
}
