/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.geocode): the result of geocoding an
 * address. The app asks for none, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	GeoCodeResult(ERRORNO error) {
		super(error);
	}
}
