package com.dalridor.travel.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.entity.User;

/**
 * The app's shared preferences, reached statically once BaseApplication has given them a context.
 * The signed-in user is kept as the userinfo JSON the server sends.
 */
public class SharedPrefs {
	private static final String NAME = "travel_prefs";
	private static final String KEY_LOGIN_USER = "login_user";
	private static final String KEY_AUTO_LOGIN = "auto_login";
	/**
	 * Null until init. Any call made before init throws NullPointerException.
	 */
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return getString(key, null);
	}

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static void save(String key, String value) {
		// commit writes synchronously before returning.
		prefs.edit().putString(key, value).commit();
	}

	public static void save(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static void setAutoLoginStatus(boolean autoLogin) {
		save(KEY_AUTO_LOGIN, autoLogin);
	}

	public static boolean getAutoLoginStatus() {
		// Off unless it has been set.
		return getBoolean(KEY_AUTO_LOGIN, false);
	}

	/** Stores the user, or removes the stored one when user is null. */
	public static void saveLoginUser(User user) {
		if (user == null) {
			prefs.edit().remove(KEY_LOGIN_USER).commit();
			return;
		}
		// The keys match the userinfo names User(JSONObject) reads, so getLoginUser rebuilds the
		// same user.
		JSONObject json = new JSONObject();
		json.put("id", user.getId());
		json.put("username", user.getName());
		json.put("nickname", user.getScreenName());
		json.put("cellphone", user.getPhone());
		json.put("sex", user.getSex());
		json.put("birthday", user.getBirthday());
		json.put("height", user.getHeight());
		json.put("weight", user.getWeight());
		json.put("head_image_url", user.getProfileImageUrl());
		save(KEY_LOGIN_USER, json.toJSONString());
	}

	public static User getLoginUser() {
		String json = getString(KEY_LOGIN_USER);
		// Null when no user is stored.
		return json == null ? null : new User(JSONObject.parseObject(json));
	}

	/** Changes one field of the stored user, under its userinfo key. */
	public static void setUserInfo(String key, String value) {
		String json = getString(KEY_LOGIN_USER);
		// Does nothing when no user is stored. The value goes in as text, whatever the field.
		if (json != null) {
			JSONObject user = JSONObject.parseObject(json);
			user.put(key, value);
			// Only the stored copy changes; BaseApplication.loginUser is left as it was.
			save(KEY_LOGIN_USER, user.toJSONString());
		}
	}
}
