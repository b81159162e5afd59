/*
 * Shows an AMap map with start and end markers and three buttons. The start and end buttons set
 * isChoosingStart or isChoosingEnd. The plan button asks the shared AMapNavi engine for drive
 * routes between startList and endList, with no way points. The engine answers through this
 * activity as its listener: a success callback clears the routes drawn before and draws the new
 * paths, and a failure shows the error code. Only the route calculation callbacks do anything;
 * every other listener callback is empty.
 */
package com.dalridor.travel.navigation.gaode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.dalridor.travel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drive routes between two points picked on the map: a button arms the start or the end, the next
 * tap on the map puts it there, and planning draws every route the engine gives.
 */
public class RestRouteShowActivity extends Activity implements View.OnClickListener, AMapNaviListener {
    boolean isChoosingStart = false;
    boolean isChoosingEnd = false;
    NaviLatLng startPoint;
    NaviLatLng endPoint;
    Marker startMarker;
    Marker endMarker;
    /**
     * These lists are passed as they are to the route calculation; both start empty.
     */
    List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
    private TextureMapView mapView;
    private AMap aMap;
    private AMapNavi naviEngine;
    /**
     * Every route overlay now on the map, kept so the next result can remove them all before
     * drawing.
     */
    private List<RouteOverLay> routeOverlays = new ArrayList<RouteOverLay>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_route_show);
        mapView = (TextureMapView) findViewById(R.id.rest_map);
        // The map view must get the activity's lifecycle calls: onCreate here, and the overrides
        // below forward onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapClickListener(new RestRouteMapClickListener(this));
        // Both markers are added once here, before any point is chosen.
        startMarker = aMap.addMarker(new MarkerOptions().title("起点"));
        endMarker = aMap.addMarker(new MarkerOptions().title("终点"));
        findViewById(R.id.btn_start_point).setOnClickListener(this);
        findViewById(R.id.btn_end_point).setOnClickListener(this);
        findViewById(R.id.btn_plan_route).setOnClickListener(this);
        // The engine is a shared instance on the application context, so it outlives this
        // activity; the listener added here is removed again in onDestroy.
        naviEngine = AMapNavi.getInstance(getApplicationContext());
        naviEngine.addAMapNaviListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_point:
                isChoosingStart = true;
                break;
            case R.id.btn_end_point:
                isChoosingEnd = true;
                break;
            case R.id.btn_plan_route:
                // The result comes back through onCalculateRouteSuccess,
                // onCalculateMultipleRoutesSuccess or onCalculateRouteFailure.
                naviEngine.calculateDriveRoute(startList, endList, new ArrayList<NaviLatLng>(),
                        naviEngine.strategyConvert(false, false, false, false, true));
                break;
            default:
                break;
        }
    }

    private void showRoute(AMapNaviPath path) {
        RouteOverLay routeOverlay = new RouteOverLay(aMap, path, this);
        routeOverlay.addToMap();
        // Each shown route zooms the map to its own span, so with several routes the last one
        // drawn sets the view.
        routeOverlay.zoomToSpan();
        routeOverlays.add(routeOverlay);
    }

    private void clearRoutes() {
        for (RouteOverLay routeOverlay : routeOverlays) {
            routeOverlay.removeFromMap();
        }
        // Cleared after the removals so the list again matches what is on the map.
        routeOverlays.clear();
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
        // For routeIds {3, 5}, the old overlays are removed first, then paths 3 and 5 are looked
        // up in getNaviPaths() and drawn in that order; an id with no path there is skipped.
        clearRoutes();
        for (int routeId : routeIds) {
            AMapNaviPath path = naviEngine.getNaviPaths().get(routeId);
            if (path != null) {
                showRoute(path);
            }
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        clearRoutes();
        // A single route replaces whatever routes were drawn before.
        showRoute(naviEngine.getNaviPath());
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // Routes drawn before stay on the map, since nothing is cleared on failure.
        Toast.makeText(this, "计算路线失败，errorcode＝" + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first, so the shared engine stops calling into this activity
        // while it is torn down.
        naviEngine.removeAMapNaviListener(this);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArriveDestination(NaviStaticInfo info) {
    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo info) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean open) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo info) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneSelected, byte[] laneBackground) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }
}
