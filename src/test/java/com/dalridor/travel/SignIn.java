package com.dalridor.travel;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.login.LoginActivity;

import org.robolectric.Robolectric;

/**
 * Signs an account in through the sign-in screen, as a user does.
 */
public class SignIn {

	/** Creates the account of phone on the server, with the guardians (name, number pairs) given. */
	public static JSONObject account(StubServerRule rule, String phone, String... guardians) {
		JSONObject user = rule.server.users.addUser(phone);
		for (int i = 0; i + 1 < guardians.length; i += 2) {
			JSONObject lookAfter = new JSONObject();
			lookAfter.put("tid", "g" + i);
			lookAfter.put("name", guardians[i]);
			lookAfter.put("cellphone", guardians[i + 1]);
			lookAfter.put("head_image", "");
			user.getJSONArray("lookafter_list").add(lookAfter);
		}
		return user;
	}

	public static void signIn(final StubServerRule rule, final String phone) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		login.findViewById(R.id.btn_get_code).performClick();
		StubServerRule.await(() -> rule.server.users.code(phone) != null);
		((EditText) login.findViewById(R.id.et_verify_code)).setText(rule.server.users.code(phone));
		login.findViewById(R.id.btn_login).performClick();
		StubServerRule.await(() -> login.isFinishing());
	}
}
