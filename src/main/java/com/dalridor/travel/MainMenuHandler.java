package com.dalridor.travel;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches refresh messages on the thread whose looper it was created on, which is the thread
 * that built the fragment.
 */
class MainMenuHandler extends Handler {
	final MainMenuFragment fragment;

	MainMenuHandler(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MainMenuFragment.MSG_REFRESH:
			fragment.refreshUserInfo();
			MainMenuFragment.setMessageShow();
			break;
		}
		super.handleMessage(msg);
	}
}
