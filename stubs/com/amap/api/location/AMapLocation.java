/*
 * Stand-in for AMap's location SDK (com.amap.api.location): a location fix. The stand-in client
 * hands on only fixes Android's LocationManager reported, so every one carries error code 0.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location fix) {
		super(fix);
	}

	/**
	 * Always 0 here; the SDK gives a nonzero code for a failed fix.
	 */
	public int getErrorCode() {
		return 0;
	}
}
