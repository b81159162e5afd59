/*
 * Runs the delayed steps of the SOS wave animation on the main thread. Each message starts the
 * second or third wave view with its own animation set, which the activity holds.
 */
package com.dalridor.travel;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
	final MainActivity activity;
	
	AnimationHandler(MainActivity act){
		activity=act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MainActivity.MSG_WAVE_TWO:
			activity.waveTwo.startAnimation(activity.waveAnimationTwo);
			break;
		case MainActivity.MSG_WAVE_THREE:
			activity.waveThree.startAnimation(activity.waveAnimationThree);
			break;
		default:
			break;
		}
	}
}
