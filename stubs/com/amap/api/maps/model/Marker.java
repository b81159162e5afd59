/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model): a marker on the map, made by
 * AMap.addMarker. It stays in the map's list of overlays until remove(). The stand-in renderer
 * draws no info window.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
	private final List<Object> shownOn;
	private LatLng position;
	private final String title;

	public Marker(List<Object> shownOn, MarkerOptions options) {
		this.shownOn = shownOn;
		position = options.position;
		title = options.title;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void showInfoWindow() {
	}

	public void remove() {
		shownOn.remove(this);
	}
}
