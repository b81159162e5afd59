/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): makes the camera changes AMap.moveCamera applies.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	/** Tilts the camera to the given degrees from straight down. */
	public static CameraUpdate changeTilt(float tilt) {
		return new CameraUpdate(null, Float.NaN, tilt, null, 0);
	}

	public static CameraUpdate changeLatLng(LatLng target) {
		return new CameraUpdate(target, Float.NaN, Float.NaN, null, 0);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom, Float.NaN, null, 0);
	}

	/** Centres the bounds, at the zoom where they fit the map view less padding pixels on each side. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(null, Float.NaN, Float.NaN, bounds, padding);
	}
}
