package com.dalridor.travel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A traffic-violation record, from the lists array of the violation query's result.
 */
public class WeiZhangEntity {
	private String date;
	private String area;
	private String act;
	private String fen;
	private String money;

	/**
	 * Every field is kept as the text sent, fen and money included. A missing key gives null.
	 */
	WeiZhangEntity(JSONObject json) {
		this.date = json.getString("date");
		this.area = json.getString("area");
		this.act = json.getString("act");
		this.fen = json.getString("fen");
		this.money = json.getString("money");
	}

	public String getDate() {
		return date;
	}

	public String getArea() {
		return area;
	}

	public String getAct() {
		return act;
	}

	public String getFen() {
		return fen;
	}

	public String getMoney() {
		return money;
	}

	/** The records in result (the query's result object as JSON text); empty when it holds none. */
	public static ArrayList<WeiZhangEntity> constructList(String result) {
		ArrayList<WeiZhangEntity> records = new ArrayList<WeiZhangEntity>();
		// result must hold a JSON object. When lists is absent, the list comes back empty.
		JSONArray array = JSONObject.parseObject(result).getJSONArray("lists");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				records.add(new WeiZhangEntity(array.getJSONObject(i)));
			}
		}
		return records;
	}
}
