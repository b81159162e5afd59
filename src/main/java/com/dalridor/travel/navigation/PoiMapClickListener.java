/*
 * Taps on open map space do nothing. A tap on a map POI first clears every overlay, then puts one
 * draggable marker at that POI. As a result, at most one marker added this way stays on the map.
 */
package com.dalridor.travel.navigation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

class PoiMapClickListener implements BaiduMap.OnMapClickListener {
    final PoiSearchActivity activity;

    PoiMapClickListener(PoiSearchActivity activity) {
        this.activity = activity;
    }

    public void onMapClick(LatLng point) {
    }

    public boolean onMapPoiClick(MapPoi mapPoi) {
        // clear() removes all overlays, including earlier markers, before the new marker is added.
        this.activity.baiduMap.clear();
        activity.baiduMap.addOverlay(new MarkerOptions().position(mapPoi.getPosition()).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark1.png")).zIndex(9).draggable(true));
        return false;
    }
}
