/*
 * Reads the second and third wave views and their animations straight from
 * WeizhangSearchActivity's package-visible fields. Any other message code falls through the switch
 * and does nothing.
 */
package com.dalridor.travel.home;

import android.os.Handler;
import android.os.Message;

/**
 * Starts waves 2 and 3 when the delayed MSG_WAVE2 and MSG_WAVE3 messages arrive.
 */
class WeizhangSearchHandler extends Handler {
	final WeizhangSearchActivity activity;

	WeizhangSearchHandler(WeizhangSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WeizhangSearchActivity.MSG_WAVE2:
			activity.wave2View.startAnimation(activity.wave2Animation);
			break;
		case WeizhangSearchActivity.MSG_WAVE3:
			activity.wave3View.startAnimation(activity.wave3Animation);
			break;
		}
	}
}
