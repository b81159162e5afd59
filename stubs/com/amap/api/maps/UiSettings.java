/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): which controls the map view shows. The stand-in
 * renderer draws none; it keeps the settings it is given.
 */
package com.amap.api.maps;

public final class UiSettings {
	private boolean myLocationButtonEnabled;
	private boolean compassEnabled;
	private boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
