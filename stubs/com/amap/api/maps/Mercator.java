/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the stand-in renderer's projection. Places lie on
 * the Web Mercator plane, 256 pixels wide at zoom 0 and twice as wide at each level up, with the
 * camera's target in the middle of the map view.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

final class Mercator {
	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 20;
	private static final double TILE = 256;

	private Mercator() {
	}

	/** The place under the point x, y of a view of the given size; null while the camera has no target. */
	static LatLng fromView(CameraPosition camera, float x, float y, int width, int height) {
		if (camera.target == null) {
			return null;
		}
		double world = TILE * Math.pow(2, camera.zoom);
		double worldX = x(camera.target) * world + x - width / 2.0;
		double worldY = y(camera.target) * world + y - height / 2.0;
		double longitude = worldX / world * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / world))));
		return new LatLng(latitude, longitude);
	}

	/** Where a place is drawn in a view of the given size, as {x, y}; null while the camera has no target. */
	static double[] toView(CameraPosition camera, LatLng place, int width, int height) {
		if (camera.target == null) {
			return null;
		}
		double world = TILE * Math.pow(2, camera.zoom);
		return new double[] { (x(place) - x(camera.target)) * world + width / 2.0,
				(y(place) - y(camera.target)) * world + height / 2.0 };
	}

	/** The zoom at which the bounds fit a view of the given size less padding; keep when the size is unknown. */
	static float zoomToFit(LatLngBounds bounds, int width, int height, float keep) {
		double spanX = (x(bounds.northeast) - x(bounds.southwest)) * TILE;
		double spanY = (y(bounds.southwest) - y(bounds.northeast)) * TILE;
		if (width <= 0 || height <= 0) {
			return keep;
		}
		double scale = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE,
				spanY > 0 ? height / spanY : Double.MAX_VALUE);
		return clampZoom((float) (Math.log(scale) / Math.log(2)));
	}

	static float clampZoom(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}

	/** The place's x on the Mercator plane, 0 to 1 from west to east. */
	private static double x(LatLng place) {
		return (place.longitude + 180) / 360;
	}

	/** The place's y on the Mercator plane, 0 to 1 from north to south. */
	private static double y(LatLng place) {
		double sin = Math.sin(Math.toRadians(place.latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
