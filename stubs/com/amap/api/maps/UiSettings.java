/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): which controls the map view shows. The stand-in
 * renderer draws none, so the settings change nothing.
 */
package com.amap.api.maps;

public final class UiSettings {
	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
