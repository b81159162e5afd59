/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core): a city where a search would find
 * places. The stand-in search suggests none (see PoiResult).
 */
package com.amap.api.services.core;

public class SuggestionCity {
	private final String cityName;

	public SuggestionCity(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}
