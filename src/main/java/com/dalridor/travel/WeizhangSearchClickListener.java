package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.home.WeizhangSearchActivity;

/**
 * Opens the WeizhangSearchActivity screen when the video list row is tapped.
 */
class WeizhangSearchClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	WeizhangSearchClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.activity, WeizhangSearchActivity.class);
		fragment.startActivity(i);
	}
}
