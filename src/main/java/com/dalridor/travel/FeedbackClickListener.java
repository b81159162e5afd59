package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.setting.FeedBackActivity;

/**
 * Opens the feedback screen with no login check.
 */
class FeedbackClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	FeedbackClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.activity, FeedBackActivity.class);
		fragment.startActivity(i);
	}
}
