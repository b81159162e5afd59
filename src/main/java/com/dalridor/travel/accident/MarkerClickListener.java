/*
 * Passes every marker click to whichever MarkerOverlay the fragment drew last, and ignores that
 * overlay's return value.
 */
package com.dalridor.travel.accident;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {


	final AccidentFragment fragment;

	MarkerClickListener(AccidentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {

		fragment.overlayManager.onMarkerClick(arg0);

		return false;
	}

}
