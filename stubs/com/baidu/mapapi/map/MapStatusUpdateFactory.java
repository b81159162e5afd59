/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): makes the map status changes.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
	private MapStatusUpdateFactory() {
	}

	/** Moves to the status' centre and zoom (each only where the status has one). */
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status.target, status.zoom, null);
	}

	/** Centres the map on the point, keeping the zoom. */
	public static MapStatusUpdate newLatLng(LatLng point) {
		return new MapStatusUpdate(point, Float.NaN, null);
	}

	/** Centres the map on the bounds, at the closest zoom that shows all of them. */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		return new MapStatusUpdate(null, Float.NaN, bounds);
	}
}
