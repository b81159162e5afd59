package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.home.InsuranceNumActivity;

/**
 * Opens the InsuranceNumActivity screen when the phone book row is tapped.
 */
class InsuranceClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	InsuranceClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.activity, InsuranceNumActivity.class);
		fragment.startActivity(i);
	}
}
