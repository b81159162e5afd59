/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): what feeds the map its my-location. The map
 * activates it when its my-location layer is turned on and deactivates it when turned off.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
