/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): turns points on the screen into places on
 * the map. The stand-in renderer uses the Web Mercator plane (256 pixels wide at zoom 0, twice as
 * wide at each level up) with the map's centre in the middle of the map view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {
	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 21;
	private static final double TILE = 256;

	private final BaiduMap map;
	private final View surface;

	Projection(BaiduMap map, View surface) {
		this.map = map;
		this.surface = surface;
	}

	/**
	 * The place under a point given in screen coordinates (as View.getLocationOnScreen gives them);
	 * null while the map has no centre.
	 */
	public LatLng fromScreenLocation(Point point) {
		int[] origin = new int[2];
		surface.getLocationOnScreen(origin);
		return fromSurface(point.x - origin[0], point.y - origin[1]);
	}

	/** The place under a point of the map view (its own coordinates). */
	LatLng fromSurface(float x, float y) {
		MapStatus status = map.getMapStatus();
		if (status.target == null) {
			return null;
		}
		double world = TILE * Math.pow(2, status.zoom);
		double worldX = mercatorX(status.target) * world + x - surface.getWidth() / 2.0;
		double worldY = mercatorY(status.target) * world + y - surface.getHeight() / 2.0;
		double longitude = worldX / world * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / world))));
		return new LatLng(latitude, longitude);
	}

	/** Where a place is drawn in the map view (its own coordinates); null while the map has no centre. */
	PointF toSurface(LatLng place) {
		MapStatus status = map.getMapStatus();
		if (status.target == null) {
			return null;
		}
		double world = TILE * Math.pow(2, status.zoom);
		double x = (mercatorX(place) - mercatorX(status.target)) * world + surface.getWidth() / 2.0;
		double y = (mercatorY(place) - mercatorY(status.target)) * world + surface.getHeight() / 2.0;
		return new PointF((float) x, (float) y);
	}

	/** The closest zoom at which the bounds fit a view of the given size; keep when the size is unknown. */
	static float zoomToFit(LatLngBounds bounds, int width, int height, float keep) {
		double spanX = (mercatorX(bounds.northeast) - mercatorX(bounds.southwest)) * TILE;
		double spanY = (mercatorY(bounds.southwest) - mercatorY(bounds.northeast)) * TILE;
		if (width <= 0 || height <= 0) {
			return keep;
		}
		double scale = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE,
				spanY > 0 ? height / spanY : Double.MAX_VALUE);
		double zoom = Math.log(scale) / Math.log(2);
		return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}

	/** The place's x on the Mercator plane, 0 to 1 from west to east. */
	private static double mercatorX(LatLng place) {
		return (place.longitude + 180) / 360;
	}

	/** The place's y on the Mercator plane, 0 to 1 from north to south. */
	private static double mercatorY(LatLng place) {
		double sin = Math.sin(Math.toRadians(place.latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
