/*
 * Builds the service-number groups from a server reply. constructPhoneBook walks phone_book_list,
 * and each group's constructor walks its own phone_list into PhoneItems. A missing array at either
 * level gives an empty list rather than null.
 */
package com.dalridor.travel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of service numbers (one insurer, say) from phone_book_list.
 */
public class PhoneBook {
	private String name;
	/**
	 * Created empty at declaration so that a group without phone_list still returns a list.
	 */
	private List<PhoneItem> phoneList = new ArrayList<PhoneItem>();

	PhoneBook(JSONObject json) {
		this.name = json.getString("name");
		JSONArray items = json.getJSONArray("phone_list");
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				phoneList.add(new PhoneItem(items.getJSONObject(i)));
			}
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<PhoneItem> getPhoneList() {
		return phoneList;
	}

	/**
	 * result must not be null; only the array inside it may be missing.
	 */
	public static ArrayList<PhoneBook> constructPhoneBook(JSONObject result) {
		ArrayList<PhoneBook> books = new ArrayList<PhoneBook>();
		JSONArray array = result.getJSONArray("phone_book_list");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				books.add(new PhoneBook(array.getJSONObject(i)));
			}
		}
		return books;
	}
}
