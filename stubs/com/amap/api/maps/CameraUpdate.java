/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): a change of the camera, made by
 * CameraUpdateFactory and applied by AMap.moveCamera. Each field left NaN or null keeps the
 * camera's value.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final float tilt;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, float tilt, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The camera after this change on a map view of the given size in pixels. */
	CameraPosition applyTo(CameraPosition current, int width, int height) {
		if (bounds != null) {
			LatLng centre = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
					(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
			return new CameraPosition(centre,
					Mercator.zoomToFit(bounds, width - 2 * padding, height - 2 * padding, current.zoom), current.tilt);
		}
		return new CameraPosition(target != null ? target : current.target,
				Float.isNaN(zoom) ? current.zoom : Mercator.clampZoom(zoom), Float.isNaN(tilt) ? current.tilt : tilt);
	}
}
