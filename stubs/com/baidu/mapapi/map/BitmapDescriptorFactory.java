/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): makes marker and info window images.
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}

	public static BitmapDescriptor fromAssetWithDpi(String assetName) {
		return new BitmapDescriptor(assetName);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(view);
	}
}
