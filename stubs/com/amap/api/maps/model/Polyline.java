/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model): a line on the map through the points of
 * its options, made by AMap.addPolyline. It stays in the map's list of overlays until remove().
 * The stand-in renderer draws it plain: its transparency and drawing order change nothing.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<Object> shownOn;
	private final List<LatLng> points;

	public Polyline(List<Object> shownOn, PolylineOptions options) {
		this.shownOn = shownOn;
		points = new ArrayList<LatLng>(options.points);
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public void remove() {
		shownOn.remove(this);
	}
}
