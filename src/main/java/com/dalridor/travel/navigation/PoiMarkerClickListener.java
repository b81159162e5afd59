/*
 * Responds to a marker tap by showing an info window over that marker. The window is built from a
 * button bitmap, and clicking it requests a driving route to the marker through
 * DrivingRouteInfoClickListener.
 */
package com.dalridor.travel.navigation;

import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dalridor.travel.R;

class PoiMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final PoiSearchActivity activity;

    PoiMarkerClickListener(PoiSearchActivity activity) {
        this.activity = activity;
    }

    public boolean onMarkerClick(Marker marker) {
        // The button is only rendered into a bitmap by fromView, so it is never added to a layout.
        Button button = new Button(this.activity.getApplicationContext());
        button.setBackgroundResource(R.drawable.popup);
        button.setText("去这里");
        DrivingRouteInfoClickListener listener = new DrivingRouteInfoClickListener(this, marker);
        LatLng pt = marker.getPosition();
        // The window is stored on the activity, so the same instance can be reached there after
        // this method returns.
        this.activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), pt, -47, listener);
        this.activity.baiduMap.showInfoWindow(this.activity.infoWindow);
        return true;
    }
}
