/*
 * Reacts to panning of the accident map. When a move starts it hides the event panel, and when the
 * move ends it requests events around the map point under the bottom centre of backView, with the
 * loading indicator turned off.
 */
package com.dalridor.travel.accident;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.dalridor.travel.network.ServerApi;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {


	final AccidentFragment fragment;

	MapStatusListener(AccidentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		int[] location = new int[2];

		fragment.backView.getLocationOnScreen(location);
		// The point is backView's horizontal centre at its bottom edge, in screen pixels. For
		// example, a 40x60 view at (100,200) gives (120,260).
		Point point = new Point(location[0] + fragment.backView.getWidth() / 2, location[1]
				+ fragment.backView.getHeight());

		LatLng latLng = fragment.baiduMap.getProjection().fromScreenLocation(point);

		fragment.setShowLoadingPermitable(false);

		ServerApi.getMapEventList(fragment.context, fragment, latLng.latitude,
				latLng.longitude);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

		if (fragment.eventLayout.isShown()) {
			fragment.eventLayout.startAnimation(fragment.hideAnimation);
			fragment.eventLayout.setVisibility(View.INVISIBLE);
		}
	}

}
