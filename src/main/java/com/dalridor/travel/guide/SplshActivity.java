package com.dalridor.travel.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dalridor.travel.R;

/**
 * Splash screen of the runs after the guide: it opens MainActivity after a short delay.
 */
public class SplshActivity extends Activity {

	/**
	 * 2000 ms, which is 2 s.
	 */
	private static final int SPLASH_DELAY_MS = 2000;
	private Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splsh);
		// Message 0 is the only one sent, and onDestroy removes it.
		handler.sendEmptyMessageDelayed(0, SPLASH_DELAY_MS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left before the delay ends, the splash opens nothing.
		handler.removeMessages(0);
	}
}
