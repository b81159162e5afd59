/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): where a map looks (its centre) and how close
 * (its zoom level). A status built without a centre or a zoom leaves the map's own one as it is.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	/** The centre of the map; null while the map has never been given one. */
	public final LatLng target;
	/** The zoom level; NaN in a status built without one. */
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = Float.NaN;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}
