/*
 * Map-tap handler for picking route endpoints. While isChoosingStart or isChoosingEnd is set, the
 * tapped LatLng becomes the start or end NaviLatLng, moves the matching marker and replaces the
 * one-element start or end list. The flag is then cleared, so later taps change nothing until the
 * activity sets it again.
 */
package com.dalridor.travel.navigation.gaode;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

class RestRouteMapClickListener implements AMap.OnMapClickListener {
    final RestRouteShowActivity activity;

    RestRouteMapClickListener(RestRouteShowActivity restRouteShowActivity) {
        this.activity = restRouteShowActivity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The two flags are checked independently, so if both are set one tap makes start and end
        // the same point.
        if (activity.isChoosingStart) {
            activity.startPoint = new NaviLatLng(latLng.latitude, latLng.longitude);
            activity.startMarker.setPosition(latLng);
            // Clearing first keeps the list at exactly one point.
            activity.startList.clear();
            activity.startList.add(activity.startPoint);
            activity.isChoosingStart = false;
        }
        if (activity.isChoosingEnd) {
            activity.endPoint = new NaviLatLng(latLng.latitude, latLng.longitude);
            activity.endMarker.setPosition(latLng);
            activity.endList.clear();
            activity.endList.add(activity.endPoint);
            activity.isChoosingEnd = false;
        }
    }
}
