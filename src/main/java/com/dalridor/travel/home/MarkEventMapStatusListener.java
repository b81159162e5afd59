/*
 * Once the map stops moving, converts the screen point under the locate button into a map
 * coordinate. It stores that coordinate in the activity's currentLatLng and asks geoCoder to
 * reverse-geocode it. The start and in-progress callbacks do nothing.
 */
package com.dalridor.travel.home;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MarkEventMapStatusListener implements
		BaiduMap.OnMapStatusChangeListener {
	final MarkEventActivity activity;

	MarkEventMapStatusListener(MarkEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// Index 0 receives x and index 1 receives y, in screen pixels. For example, a button at
		// (500, 900) that is 60 wide and 80 tall gives the point (530, 980).
		int[] location = new int[2];
		activity.locateButton.getLocationOnScreen(location);
		// bottom centre of the locate button marks the picked map position
		Point centerPoint = new Point(location[0]
				+ activity.locateButton.getWidth() / 2, location[1]
				+ activity.locateButton.getHeight());
		activity.currentLatLng = activity.baiduMap.getProjection().fromScreenLocation(
				centerPoint);
		activity.geoCoder
				.reverseGeoCode(new ReverseGeoCodeOption()
						.location(activity.currentLatLng));
	}
}
