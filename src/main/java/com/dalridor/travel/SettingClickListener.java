package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.setting.SettingActivity;

/**
 * Opens the settings screen with no login check.
 */
class SettingClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	SettingClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.activity, SettingActivity.class);
		fragment.startActivity(i);
	}
}
