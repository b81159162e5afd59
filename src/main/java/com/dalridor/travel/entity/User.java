/*
 * Turns the server's userinfo JSON into a mutable user, filling in defaults for missing keys:
 * empty strings for text, -1 for sex, and 0 for height and weight. SharedPrefs.saveLoginUser
 * writes a user back under the same keys, so a stored user is parsed again with the same values.
 */
package com.dalridor.travel.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * The signed-in user, read from the server's userinfo object. Text fields are never null.
 */
public class User {
	private String id;
	private String name;
	private String screenName;
	private String phone;
	private int sex;
	private String birthday;
	private float height;
	private float weight;
	private String profileImageUrl;

	public User(JSONObject userinfo) {
		id = text(userinfo, "id");
		name = text(userinfo, "username");
		screenName = text(userinfo, "nickname");
		phone = text(userinfo, "cellphone");
		// containsKey tells an absent sex (-1) apart from a stored 0, since getIntValue alone
		// would return 0 in both cases.
		sex = userinfo.containsKey("sex") ? userinfo.getIntValue("sex") : -1;
		birthday = text(userinfo, "birthday");
		// getFloatValue gives 0 when the key is missing.
		height = userinfo.getFloatValue("height");
		weight = userinfo.getFloatValue("weight");
		profileImageUrl = text(userinfo, "head_image_url");
	}

	/**
	 * Maps a missing or JSON-null key to an empty string; a numeric value comes back as its text.
	 */
	private static String text(JSONObject json, String key) {
		String value = json.getString(key);
		return value == null ? "" : value;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
}
