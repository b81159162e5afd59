package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.home.MessageActivity;

/**
 * Opening messages counts as reading them: the unread flag is cleared, then the red dot is
 * refreshed.
 */
class MessageClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	MessageClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.activity, MessageActivity.class);
		fragment.startActivity(i);
		SharedPrefs.save("exist_unread_msg", false);
		MainMenuFragment.setMessageShow();
	}
}
