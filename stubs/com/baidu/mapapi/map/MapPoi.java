/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): a point of interest of the map's own data.
 * The stand-in renderer has no map data, so it never reports one; a caller that has one makes it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
	private final LatLng position;

	public MapPoi(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
