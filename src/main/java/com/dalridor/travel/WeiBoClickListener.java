package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.home.WeiBoShowActivity;

/**
 * Opens the WeiBoShowActivity screen when the home row is tapped.
 */
class WeiBoClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	WeiBoClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.activity, WeiBoShowActivity.class);
		fragment.startActivity(i);
	}
}
