/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): a change of the map's status, applied by
 * BaiduMap.setMapStatus or animateMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** The status after this change on a map of the given size in pixels, now at current. */
	MapStatus applyTo(MapStatus current, int width, int height) {
		if (bounds != null) {
			if (bounds.northeast == null) {
				return current;
			}
			LatLng centre = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
					(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
			return new MapStatus(centre, Projection.zoomToFit(bounds, width, height, current.zoom));
		}
		return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
	}
}
