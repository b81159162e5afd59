/*
 * Stand-in for AMap's search SDK (com.amap.api.services.help): an input tip, a place proposed for
 * the text typed. Plain fields, so it keeps through Gson (the app saves its search history so).
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
	private String poiID;
	private LatLonPoint point;
	private String name;
	private String address;

	Tip(String poiID, LatLonPoint point, String name, String address) {
		this.poiID = poiID;
		this.point = point;
		this.name = name;
		this.address = address;
	}

	public String getPoiID() {
		return poiID;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
