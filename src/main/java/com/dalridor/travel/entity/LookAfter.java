package com.dalridor.travel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A guardian (emergency contact). The server sends them as lookafter_list, both inside the login
 * userinfo and in the guardian list reply.
 */
public class LookAfter {
	private String id;
	private String name;
	private String phone;
	private String headImage;

	/**
	 * Leaves every field null.
	 */
	public LookAfter() {
	}

	/**
	 * The id is read from tid and the phone from cellphone. Any missing key gives null.
	 */
	LookAfter(JSONObject json) {
		this.id = json.getString("tid");
		this.name = json.getString("name");
		this.phone = json.getString("cellphone");
		this.headImage = json.getString("head_image");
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadImage() {
		return headImage;
	}

	/** The guardians in json; empty, never null, when it holds none or is no JSON. */
	public static ArrayList<LookAfter> constructLookAfters(String json) {
		ArrayList<LookAfter> lookAfters = new ArrayList<LookAfter>();
		JSONObject object;
		try {
			// Text that isn't JSON makes fastjson throw, which is caught here and gives the empty
			// list.
			object = JSONObject.parseObject(json);
		} catch (RuntimeException e) {
			return lookAfters;
		}
		// A null object, or one without lookafter_list, also ends with the empty list.
		JSONArray array = object == null ? null : object.getJSONArray("lookafter_list");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				lookAfters.add(new LookAfter(array.getJSONObject(i)));
			}
		}
		return lookAfters;
	}
}
