package com.dalridor.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.util.StringUtil;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.lookafter.LookafterListActivity;
import com.dalridor.travel.setting.ProfileActivity;

/**
 * The lookafter list needs a logged-in user with a phone number.
 */
class LookafterClickListener implements OnClickListener {
	final MainMenuFragment fragment;

	LookafterClickListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (BaseApplication.loginUser == null) {
			// Only shows a toast; nothing is opened until the user logs in.
			ToastUtil.show(fragment.getActivity(), R.string.main_menu_to_login);
		} else if (StringUtil.isEmpty(BaseApplication.loginUser.getPhone())) {
			// A user without a phone is sent to the profile screen, with a toast asking for a
			// phone number.
			Intent i = new Intent(fragment.activity, ProfileActivity.class);
			fragment.startActivity(i);
			ToastUtil.show(fragment.getActivity(),
					R.string.main_menu_set_phone);
		} else {
			Intent i = new Intent(fragment.activity, LookafterListActivity.class);
			fragment.startActivity(i);
		}
	}
}
