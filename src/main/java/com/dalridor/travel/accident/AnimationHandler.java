/*
 * Starts the second and third SOS ripples when the fragment's delayed messages arrive. It holds a
 * strong reference to the fragment and uses its package-private wave views and animations.
 */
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
		switch (msg.what) {
		// 第二个波纹
		case AccidentFragment.WHAT_SECOND_WAVE:
			fragment.secondWave.startAnimation(fragment.secondWaveAnimation);
			break;

		// 第三个波纹
		case AccidentFragment.WHAT_THIRD_WAVE:
			fragment.thirdWave.startAnimation(fragment.thirdWaveAnimation);
			break;

		}
	}

}
