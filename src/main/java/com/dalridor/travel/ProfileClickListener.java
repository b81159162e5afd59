package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.setting.ProfileActivity;

/**
 * Opens the profile screen whether or not anyone is logged in.
 */
class ProfileClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	ProfileClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.activity, ProfileActivity.class);
		fragment.startActivity(i);
	}
}
