package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.login.LoginActivity;

/**
 * Opens the login screen only while fragment.user is null; once logged in, refreshUserInfo swaps
 * in another listener.
 */
class LoginClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	LoginClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.user == null) {
			Intent i = new Intent(fragment.activity, LoginActivity.class);
			fragment.startActivity(i);
		}
	}
}
