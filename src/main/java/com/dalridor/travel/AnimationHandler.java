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
		// 2 and 3 are MSG_WAVE_ONE and MSG_WAVE_TWO from MainActivity.
		case 2:
			activity.waveTwo.startAnimation(activity.waveAnimationTwo);
			break;
		case 3:
			activity.waveThree.startAnimation(activity.waveAnimationThree);
			break;
		default:
			break;
		}
	}
}
