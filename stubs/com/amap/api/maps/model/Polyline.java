/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model): a line on the map through the points of
 * its options, made by AMap.addPolyline. It stays in the map's list of overlays until remove().
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<Object> shownOn;
	private final List<LatLng> points;
	private float transparency = 1f;
	private float zIndex;

	public Polyline(List<Object> shownOn, PolylineOptions options) {
		this.shownOn = shownOn;
		points = new ArrayList<LatLng>(options.points);
	}

	public List<LatLng> getPoints() {
		return points;
	}

	/** 0 (clear) to 1 (opaque). */
	public void setTransparency(float transparency) {
		this.transparency = transparency;
	}

	public float getTransparency() {
		return transparency;
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
	}

	public float getZIndex() {
		return zIndex;
	}

	public void remove() {
		shownOn.remove(this);
	}
}
