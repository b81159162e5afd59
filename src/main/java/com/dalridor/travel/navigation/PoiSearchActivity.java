/*
 * Shows a Baidu map with its click and marker-click listeners bound to this activity, centred at
 * zoom 15 on BaseApplication.location when a location is known. A RoutePlanSearch created here
 * delivers driving results to the anonymous listener. On an error the listener shows a toast that
 * no route was found. Otherwise it joins the way points of every step of the first route line into
 * one polyline and adds it to the map.
 */
package com.dalridor.travel.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A Baidu map centred on the device's last fix: tapping a place of the map marks it, and the
 * marker's "去这里" window searches a drive there from that fix and draws the route found.
 */
public class PoiSearchActivity extends Activity {
    BaiduMap baiduMap;
    InfoWindow infoWindow;
    LatLng centerPoint;
    RoutePlanSearch routePlanSearch;
    Handler handler = new PoiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);
        baiduMap = ((MapView) findViewById(R.id.bmapView)).getMap();
        baiduMap.setOnMapClickListener(new PoiMapClickListener(this));
        baiduMap.setOnMarkerClickListener(new PoiMarkerClickListener(this));
        // Without a known location the map keeps its default view and centerPoint stays null.
        if (BaseApplication.location != null) {
            centerPoint = new LatLng(BaseApplication.location.getLatitude(), BaseApplication.location.getLongitude());
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centerPoint).zoom(15).build()));
        }
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Any error code other than NO_ERROR stops here, so the drawing below only sees
                // successful results.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(PoiSearchActivity.this, "抱歉，未找到路线", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<LatLng> points = new ArrayList<LatLng>();
                // Only the first route line is drawn; its steps are taken in order, so their way
                // points join head to tail.
                for (DrivingRouteLine.DrivingStep step : result.getRouteLines().get(0).getAllStep()) {
                    points.addAll(step.getWayPoints());
                }
                baiduMap.addOverlay(new PolylineOptions().width(10).color(0xFF3F8EF7).points(points));
            }
        });
    }
}
