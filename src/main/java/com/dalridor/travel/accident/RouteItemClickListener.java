/*
 * Handles a tap on a route list row: it marks the row selected in the adapter, stores the chosen
 * route id on the fragment, dims every route overlay to 30% opacity, and then makes the chosen
 * overlay fully opaque and raises it above the others.
 */
package com.dalridor.travel.accident;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.navi.view.RouteOverLay;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
	final VideoNavigationFragment controller;

	RouteItemClickListener(VideoNavigationFragment fragment) {
		this.controller = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		controller.routeAdapter.setSelection(position);
		controller.routeAdapter.notifyDataSetChanged();

		// The row position is used as an index into routeOverlays, so the adapter rows must be in
		// the same order as the overlay keys and there must be as many rows as keys.
		controller.selectedRouteId = controller.routeOverlays.keyAt(position);

		for (int i = 0; i < controller.routeOverlays.size(); i++) {
			int routeid = controller.routeOverlays.keyAt(i);

			controller.routeOverlays.get(routeid).setTransparency(0.3f);
		}

		controller.routeOverlays.get(controller.selectedRouteId).setTransparency(1.0f);
		// Post-increment uses the current routeMode as the z-index and then bumps the field. For
		// example, a value of 5 gives z-index 5 and leaves 6, so a later pick draws above this
		// one.
		controller.routeOverlays.get(controller.selectedRouteId).setZindex(controller.routeMode++);
	}
}
