/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model): a marker on the map, made by
 * AMap.addMarker. It stays in the map's list of overlays until remove(); at most one marker of a
 * map shows its info window.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
	private final List<Object> shownOn;
	private LatLng position;
	private final String title;
	private boolean infoWindowShown;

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

	/** Shows this marker's info window and hides that of any other marker of the map. */
	public void showInfoWindow() {
		for (Object overlay : shownOn) {
			if (overlay instanceof Marker) {
				((Marker) overlay).infoWindowShown = false;
			}
		}
		infoWindowShown = shownOn.contains(this);
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		infoWindowShown = false;
		shownOn.remove(this);
	}
}
