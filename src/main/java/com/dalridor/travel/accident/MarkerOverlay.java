/*
 * Holds the marker options of one event list so the OverlayManager base can draw them on the
 * fragment's map. A marker click shows the panel with the event's name and reverse-geocodes the
 * marker's position.
 */
package com.dalridor.travel.accident;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import java.util.List;

class MarkerOverlay extends OverlayManager {


	final AccidentFragment fragment;

	private final List overlayOptions;

	MarkerOverlay(AccidentFragment fragment, BaiduMap baiduMap, List overlayOptions) {
		super(baiduMap);
		this.fragment = fragment;
		this.overlayOptions = overlayOptions;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// The slide-in runs only while the panel is hidden, so repeated clicks don't replay it.
		if (!fragment.eventLayout.isShown()) {
			fragment.eventLayout.startAnimation(fragment.showAnimation);
			fragment.eventLayout.setVisibility(View.VISIBLE);
		}

		if (marker != null) {
			fragment.eventInfoView.setText(marker.getTitle());
			LatLng latLng = marker.getPosition();
			// 反Geo搜索
			fragment.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(latLng));
		}
		return true;

	}

	@Override
	public boolean onPolylineClick(Polyline arg0) {

		return false;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {

		// Returns the same list that was given to the constructor; the base class reads it when
		// adding the markers to the map.
		return overlayOptions;
	}

}
