/*
 * Stand-in for AMap's search SDK (com.amap.api.services.help): what input tips are asked for: the
 * text typed so far and the city to look in ("" for the whole country).
 */
package com.amap.api.services.help;

public class InputtipsQuery {
	final String keyword;
	final String city;

	public InputtipsQuery(String keyword, String city) {
		this.keyword = keyword;
		this.city = city;
	}
}
