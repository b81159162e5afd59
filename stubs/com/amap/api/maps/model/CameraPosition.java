/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model): where the map's camera looks (its centre,
 * zoom level and tilt in degrees). The target is null until something moves the camera.
 */
package com.amap.api.maps.model;

/**
 * This stub holds no bearing, unlike AMap's CameraPosition, which also carries the camera's
 * rotation.
 */
public final class CameraPosition {
	public final LatLng target;
	public final float zoom;
	public final float tilt;

	public CameraPosition(LatLng target, float zoom, float tilt) {
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
	}
}
