/*
 * Handles a click on a marker's info window by requesting a driving route from the activity's
 * centre point to that marker.
 */
package com.dalridor.travel.navigation;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;

class DrivingRouteInfoClickListener implements InfoWindow.OnInfoWindowClickListener {
    final PoiMarkerClickListener markerListener;
    private final Marker marker;

    DrivingRouteInfoClickListener(PoiMarkerClickListener listener, Marker marker) {
        this.markerListener = listener;
        this.marker = marker;
    }

    public void onInfoWindowClick() {
        LatLng ll = this.marker.getPosition();
        // The start point is the activity's centerPoint as it is when the window is clicked, not
        // when the window was created. The route result arrives through whatever listener
        // routePlanSearch already has.
        PlanNode stNode = PlanNode.withLocation(this.markerListener.activity.centerPoint);
        this.markerListener.activity.routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(PlanNode.withLocation(ll)));
    }
}
