package com.dalridor.travel.accident;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {

	final AccidentFragment fragment;

	AnimationHandler(AccidentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cases 2 and 3 must match WHAT_SECOND_WAVE and WHAT_THIRD_WAVE in AccidentFragment.
		switch (msg.what) {
		// 第二个波纹
		case 2:
			fragment.secondWave.startAnimation(fragment.secondWaveAnimation);
			break;

		// 第三个波纹
		case 3:
			fragment.thirdWave.startAnimation(fragment.thirdWaveAnimation);
			break;

		}
	}

}
