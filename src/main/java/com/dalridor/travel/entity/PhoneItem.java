package com.dalridor.travel.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * One number of a PhoneBook group, with its name and icon.
 */
public class PhoneItem {
	private String name;
	private String tel;
	private String icon_url;

	/**
	 * Any missing key gives a null field. icon_url keeps the server's key name.
	 */
	PhoneItem(JSONObject json) {
		this.name = json.getString("name");
		this.tel = json.getString("tel");
		this.icon_url = json.getString("icon_url");
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getIcon_url() {
		return icon_url;
	}
}
