/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): a line on the map, holding its options.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {
	private final PolylineOptions options;

	Polyline(PolylineOptions options) {
		this.options = options;
	}

	/** The points the line goes through. */
	public List<LatLng> getPoints() {
		return Collections.unmodifiableList(options.points);
	}
}
