/*
 * Parses JSON text with fastjson and copies the listed keys of each object into a map, values as
 * strings.
 */
package com.dalridor.travel.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the named keys of JSON objects into maps of strings; a key the JSON lacks is left out.
 */
public class JsonUtil {

	public static List<Map<String, Object>> jsonArraytoList(String jsonArrayText, String[] keys) {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JSONArray array = JSONArray.parseArray(jsonArrayText);
		// Text that parses to null gives an empty list.
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				list.add(toMap(array.getJSONObject(i), keys));
			}
		}
		return list;
	}

	public static Map<String, Object> jsontoMap(String jsonObjectText, String[] keys) {
		JSONObject json = JSONObject.parseObject(jsonObjectText);
		// An object that parses to null gives an empty map.
		return json == null ? new HashMap<String, Object>() : toMap(json, keys);
	}

	private static HashMap<String, Object> toMap(JSONObject json, String[] keys) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (String key : keys) {
			if (json.containsKey(key)) {
				// getString turns numbers and nested objects into their text; a key present with a
				// null value is put as null.
				map.put(key, json.getString(key));
			}
		}
		return map;
	}
}
