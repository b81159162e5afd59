/*
 * Drives the driving screen: an AMap map showing the current location, POI search results and
 * computed drive routes, plus checkboxes for video, trace and auto-read options whose states are
 * kept in AppConfig. Location fixes fill fromList, and a chosen POI or tapped marker sets
 * destinationLatLng. calculateRoute asks the AMapNavi engine for routes, and its success callbacks
 * draw RouteOverLay objects into routeOverlays and show the route grid. NavigationClickListener
 * and the checkbox listeners read and write this fragment's package-level fields. Returning from
 * recording or navigation clears the map and clicks the start/stop button again so the shared
 * click listener can end the trip.
 */
package com.dalridor.travel.accident;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.PoiOverlay;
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
import com.amap.api.services.core.PoiItem;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.dalridor.travel.MainActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.navigation.gaode.RouteNaviActivity;
import com.dalridor.travel.navigation.gaode.RouteSelectAdapter;
import com.dalridor.travel.ui.widget.NoDoubleClickListener;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.video.recording.background.BgRecordReceiver;
import com.dalridor.travel.video.recording.background.BgRecorderServices;
import com.dalridor.travel.video.recording.trace.RecordingTraceHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Utils;

public class VideoNavigationFragment extends BaseFragment implements AMapLocationListener, AMap.OnMarkerClickListener, LocationSource, AMapNaviListener {
    /**
     * POI搜索返回的地址
     */
    public static List<PoiItem> poiItems = new ArrayList<PoiItem>();
    /**
     *  同时启动的服务
     */
    Intent recordingServiceIntent;
    /**
     * 录制坐标
     */
    RecordingTraceHelper traceHelper;
    /**
     * Package-private so NavigationClickListener can read the chosen options when a trip starts
     * and lock them while it runs.
     */
    CheckBox autoReadWechatCheck;
    CheckBox videoRecordCheck;
    CheckBox traceRecordCheck;
    /**
     * 1 录像界面返回
     * 2 POI搜索地址返回
     * 3 结束navi activity
     */
    public static final int REQUEST_RECORDING = 1;
    public static final int REQUEST_POI_SEARCH = 2;
    public static final int REQUEST_NAVIGATION = 3;

    protected static final String NAVIGATION_TAG = "navigation";
    public static final String ROUTE_PLAN_NODE_KEY = "routePlanNode";
    public static final String SHOW_CUSTOM_ITEM_KEY = "showCustomItem";
    public static final String RESET_END_NODE_KEY = "resetEndNode";
    public static final String VOID_MODE_KEY = "voidMode";
    private static final String NAVIGATION_DIR_NAME = "DALRIDOR_NAVIGATION_SDK";
    private static final int MAP_ANIM_DURATION = 400;
    private static final int NOTIFICATION_ID = 1003;

    private static final int MAX_ROUTE_COUNT = 2;
    private static final int DEFAULT_ROUTE_COUNT = MAX_ROUTE_COUNT + 1;

    /**
     * Obtained from AMapNavi.getInstance on the application context; this fragment unregisters
     * from it and destroys it in onDestroy.
     */
    private AMapNavi naviEngine;
    private AMap aMap;
    private UiSettings uiSettings;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private PoiOverlay poiOverlay;
    /**
     * Set by a POI search result or a tapped marker, and calculateRoute needs it non-null.
     */
    private LatLng destinationLatLng;

    /**
     * Route id handed to the engine by startNavi.
     */
    int selectedRouteId;
    RelativeLayout detailLayout;
    private TextView addressDetailView;
    private RelativeLayout goHereLayout;

    private GridView routeSelectGrid;
    private RelativeLayout routeSelectLayout;
    RouteSelectAdapter routeAdapter;

    /**
     * Holds the destination point that calculateRoute puts into toList.
     */
    NaviLatLng startNode;
    /**
     * Latest successful location fix, also the only entry of fromList.
     */
    NaviLatLng locationNode;
    /**
     * 视图
     */
    private View rootView;
    Context context;
    private ImageView videoStartButton;
    TextView naviStartButton;
    private ImageView naviButton;
    private WindowManager windowManager;
    private NotificationManager notificationManager;
    private Intent serviceIntent = null;
    /**
     * True between a trip start and stop, and NavigationClickListener uses it to decide which
     * branch a click takes.
     */
    boolean isRecording = false;
    /**
     * Keyed by the engine's route ids, or -1 for a single route; a non-empty array is what makes a
     * trip start as navigation.
     */
    SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();
    int routeMode = 1;
    MainActivity mainActivity = null;
    /**
     * 地图
     */
    private TextureMapView mapView = null;
    /**
     * 存储根路径
     */
    private String recordingDir = null;
    String selectedAddress = null;
    /**
     * 线路 点集合
     */
    private List<NaviLatLng> fromList = new ArrayList<NaviLatLng>();
    /**
     * wayPoints stays empty; together with fromList (current location) and toList (destination) it
     * is passed to calculateDriveRoute.
     */
    private List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> toList = new ArrayList<NaviLatLng>();
    /**
     * While true, the next location fix centers and zooms the map; it is reset after a trip so the
     * map recenters.
     */
    private boolean firstLocate = true;
    /**
     *  点击监听事件
     */
    private NoDoubleClickListener clickListener = new NavigationClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and initialized once. On later calls it is detached from its old
        // parent, since a view can have only one parent, and returned without running init again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragemnt_vedio, container, false);
            context = getActivity();

            // initViews must run before initMap because it sets aMap from the map view, which
            // initMap then configures.
            initViews(savedInstanceState);
            setupExtras();
            initMap();

            initNavi();
        }
        return rootView;
    }

    private void initMap() {
        // Registering this fragment as the location source makes the map call activate, which
        // starts the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        naviEngine = AMapNavi.getInstance(context.getApplicationContext());
        naviEngine.addAMapNaviListener(this);
    }

    private void initViews(Bundle savedInstanceState) {

        //  选过路线的开启
        naviStartButton = (TextView) rootView.findViewById(R.id.tv_bg_start);
        naviStartButton.setOnClickListener(clickListener);
        //  摄像服务开启的试图
        videoStartButton = (ImageView) rootView.findViewById(R.id.iv_bg_start_video);
        videoStartButton.setOnClickListener(clickListener);
        //  与用户交互界面
        mapView = (TextureMapView) rootView.findViewById(R.id.gd_map);
        // TextureMapView needs its lifecycle forwarded; this onCreate pairs with the onResume,
        // onPause, onSaveInstanceState and onDestroy calls below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);

        mainActivity = (MainActivity) getActivity();
        // Excludes the map from the sliding menu's touch handling so that dragging the map does
        // not open the menu.
        mainActivity.getSlidingMenu().addIgnoredView(mapView);

        naviButton = (ImageView) rootView.findViewById(R.id.iv_navigation);
        naviButton.setOnClickListener(clickListener);

        autoReadWechatCheck = (CheckBox) rootView.findViewById(R.id.cb_weichat_read);
        //  初始化微信自动读取设置状态
        autoReadWechatCheck.setChecked(AppConfig.getConfig(context).isAutoReadWechat());
        // Each listener is attached after setChecked, so restoring a checkbox from AppConfig does
        // not fire its listener.
        autoReadWechatCheck.setOnCheckedChangeListener(new AutoReadWechatListener(this));
        videoRecordCheck = (CheckBox) rootView.findViewById(R.id.cb_record);
        videoRecordCheck.setChecked(AppConfig.getConfig(context).isVideoRecord());
        videoRecordCheck.setOnCheckedChangeListener(new VideoRecordListener(this));
        traceRecordCheck = (CheckBox) rootView.findViewById(R.id.cb_trace);
        traceRecordCheck.setChecked(AppConfig.getConfig(context).isTraceRecord());
        traceRecordCheck.setOnCheckedChangeListener(new TraceRecordListener(this));

        detailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_detail);
        addressDetailView = (TextView) rootView.findViewById(R.id.tv_addr_detail);
        goHereLayout = (RelativeLayout) rootView.findViewById(R.id.rl_go_here);
        goHereLayout.setOnClickListener(clickListener);

        routeSelectGrid = (GridView) rootView.findViewById(R.id.gv_route_select);
        routeAdapter = new RouteSelectAdapter(context, routeOverlays);
        routeSelectGrid.setAdapter(routeAdapter);
        routeSelectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_select_route);
        routeSelectGrid.setOnItemClickListener(new RouteItemClickListener(this));
    }

    /**
     * 自动读取
     */
    private void syncAutoReadWechatState() {
        // Runs on every resume, so after the user returns from the accessibility settings the
        // checkbox and saved preference follow the real service state. setChecked also fires
        // AutoReadWechatListener, which saves the same value again and, when checking, finds the
        // service already on.
        if (AccessibilityUtil.isAccessibilitySettingsOn(context)) {
            autoReadWechatCheck.setChecked(true);
            AppConfig.getConfig(context).setAutoReadWechat(true);
        } else {
            autoReadWechatCheck.setChecked(false);
            AppConfig.getConfig(context).setAutoReadWechat(false);
        }
    }

    private void initNavi() {

        // 创建AMapNavi, 设置通讯监听
        naviEngine = AMapNavi.getInstance(context.getApplicationContext());
        naviEngine.addAMapNaviListener(this);

    }

    /**
     * Returns false when the root path is null or mkdir throws; a directory that already exists
     * counts as ready.
     */
    private boolean prepareRecordingDir() {
        boolean result = false;

        recordingDir = com.dalridor.travel.util.Constants.ROOT_PATH;
        if (recordingDir != null) {
            File dir = new File(recordingDir, NAVIGATION_DIR_NAME);
            if (!dir.exists()) {
                try {
                    dir.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
            result = true;
        }

        return result;
    }

    private void setupExtras() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_POI_SEARCH:
                // Only result code 2 is handled; any other code leaves the map as it was.
                if (resultCode == 2) {
                    // Old routes are removed before the new places are drawn, so a route to an
                    // earlier destination cannot be started.
                    clearRouteOverlays();
                    if (poiOverlay != null) {
                        poiOverlay.removeFromMap();
                    }
                    poiOverlay = new PoiOverlay(aMap, poiItems);
                    poiOverlay.removeFromMap();
                    poiOverlay.addToMap();
                    poiOverlay.zoomToSpan();
                    // poiItems is static and shared by every instance. Only its first item becomes
                    // the destination, and the other places stay as markers that can be tapped to
                    // choose them.
                    PoiItem item = poiItems.get(0);
                    if (item.getLatLonPoint() != null) {
                        destinationLatLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                        detailLayout.setVisibility(View.VISIBLE);
                        addressDetailView.setText(poiItems.get(0).getTitle());
                    } else {
                        ToastUtil.show(context, "输入地点错误，请重新输入");
                    }
                }
                break;
            case REQUEST_RECORDING:
            case REQUEST_NAVIGATION:
                // Returning from recording or navigation resets the map to its starting state and
                // clicks the start/stop button so that the trip is ended through the shared click
                // listener.
                clearRouteOverlays();
                if (poiOverlay != null) {
                    poiOverlay.removeFromMap();
                }
                routeOverlays.clear();
                detailLayout.setVisibility(View.INVISIBLE);
                firstLocate = true;
                naviStartButton.callOnClick();
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showRoute(int index, AMapNaviPath naviPath) {
        // The tilt is reset to flat before the overlay zooms to fit the route.
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0f));
        RouteOverLay routeOverlay = new RouteOverLay(aMap, naviPath, context);
        routeOverlay.setTrafficLine(true);
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
        // Stored by route id so that clearRouteOverlays can remove it later and the click listener
        // can tell that routes exist.
        routeOverlays.put(index, routeOverlay);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        addressDetailView.setText(marker.getTitle());
        destinationLatLng = marker.getPosition();
        // Returning false keeps AMap's default marker handling, and the tapped marker's title and
        // position become the destination for the go-here button.
        return false;
    }

    final void calculateRoute() {
        toList.clear();
        // destinationLatLng must already be set by a search result or a marker tap.
        startNode = new NaviLatLng(destinationLatLng.latitude, destinationLatLng.longitude);

        toList.add(startNode);
        int strategy = 0;
        try {
            // If strategyConvert throws, strategy stays 0; a negative result skips the
            // calculation.
            strategy = naviEngine.strategyConvert(false, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strategy >= 0) {
            // fromList holds the last location fix. The answer arrives asynchronously in
            // onCalculateRouteSuccess, onCalculateMultipleRoutesSuccess or
            // onCalculateRouteFailure.
            naviEngine.calculateDriveRoute(fromList, toList, wayPoints, strategy);
        }
    }

    public void startNavi(boolean needRecord) {
        // The engine navigates the route chosen in selectedRouteId, and the result comes back
        // under REQUEST_NAVIGATION, which resets the screen.
        naviEngine.selectRouteId(selectedRouteId);
        Intent intent = new Intent(context.getApplicationContext(), RouteNaviActivity.class);
        intent.putExtra("gps", true);
        intent.putExtra("recording", needRecord);
        startActivityForResult(intent, REQUEST_NAVIGATION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        syncAutoReadWechatState();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        naviEngine.removeAMapNaviListener(this);
        naviEngine.destroy();
        // recordingServiceIntent is set only when a trip started with auto-read checked, so the
        // service is stopped here only in that case.
        if (recordingServiceIntent != null) {
            context.stopService(recordingServiceIntent);
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Posting under NOTIFICATION_ID replaces any earlier notification from this method instead of
     * adding another one.
     */
    private void updateRecordingNotification() {
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        CharSequence contentTitle = "Recording";
        CharSequence contentText = "Recording";
        notification.setLatestEventInfo(context, contentTitle, contentText, null);

        // Both branches send a broadcast to BgRecordReceiver on the same action with recode_status
        // false; only the ticker and text differ.
        if (!BgRecorderServices.isRecording) {
            notification.tickerText = "Recording!";
            Intent intent = new Intent();
            intent.setClass(context, BgRecordReceiver.class);
            intent.setAction("com.dalridor.travel.video.recording.background");
            intent.putExtra("recode_status", false);
            PendingIntent appIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            notification.setLatestEventInfo(context, "行车记录仪", "record stop", appIntent);
        } else {
            notification.tickerText = "Record stop!";
            Intent intent = new Intent();
            intent.setClass(context, BgRecordReceiver.class);
            intent.setAction("com.dalridor.travel.video.recording.background");
            intent.putExtra("recode_status", false);
            PendingIntent appIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            notification.setLatestEventInfo(context, "行车记录仪", "record start", appIntent);
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
        // Overlays are keyed by the engine's route ids, and ids with no path in getNaviPaths are
        // skipped.
        routeOverlays.clear();
        HashMap<Integer, AMapNaviPath> paths = naviEngine.getNaviPaths();
        for (int i = 0; i < ints.length; i++) {
            AMapNaviPath path = paths.get(ints[i]);
            if (path != null) {
                showRoute(ints[i], path);
            }
        }

        routeSelectLayout.setVisibility(View.VISIBLE);
        // Simulates a tap on the first grid item so the grid's item listener applies the default
        // route choice.
        routeSelectGrid.performItemClick(routeSelectGrid, 0, 0);
    }

    @Override
    public void onCalculateRouteSuccess() {
        routeOverlays.clear();
        AMapNaviPath naviPath = naviEngine.getNaviPath();
        // A single route is stored under key -1.
        showRoute(-1, naviPath);

        routeSelectLayout.setVisibility(View.VISIBLE);
        routeSelectGrid.performItemClick(routeSelectGrid, 0, 0);
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Toast.makeText(context.getApplicationContext(), "计算路线失败，errorcode＝" + i, Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the following navigation callbacks are required by AMapNaviListener and left empty;
     * the fragment only uses the route-calculation results.
     */
    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    @Deprecated
    public void onArriveDestination(NaviStaticInfo naviStaticInfo) {

    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes2) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    private void clearRouteOverlays() {
        // Each overlay is removed from the map before the array is cleared, because clearing the
        // array alone would leave the lines drawn.
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay overlay = routeOverlays.valueAt(i);
            overlay.removeFromMap();
        }
        routeOverlays.clear();
        routeSelectLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        // The location client is made once per activation; deactivate stops and frees it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix, and a failed fix leaves fromList and the map
        // untouched.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // fromList always holds just the newest fix, which calculateRoute uses as the start
            // point.
            fromList.clear();
            locationNode = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            fromList.add(locationNode);
            // Forwarding the fix lets the map draw the current-location marker.
            locationListener.onLocationChanged(aMapLocation);

            if (firstLocate) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                // Zoom 15 is applied only on the first fix after creation or after a trip.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                firstLocate = false;
            }
        }
    }

    /**
     * Trims stored videos so that at most getBigVideoCount() - 1 remain, leaving room for the
     * recording about to start; callers invoke run() directly.
     */
    public class VideoCleanupThread extends Thread {
        private static final String THREAD_TAG = "fragment_video_DeleteThread";

        @Override
        public void run() {
            // 按开始时间倒序查询表中的所有录像
            List<VideoEntity> videos = Query.many(VideoEntity.class, "select * from "
                    + Utils.getTableName(VideoEntity.class) + " order by startTime desc").get().asList();
            // 所有录像的长度
            int length = videos.size();
            //最大长录像影数量
            int maxBigVideoCount = AppConfig.getConfig(context).getBigVideoCount() - 1;

            // Example: getBigVideoCount() of 5 gives maxBigVideoCount 4. With 6 videos sorted
            // newest first, indices 5 and 4 are deleted and the newest 4 are kept. With 4 or
            // fewer, nothing is deleted.
            if (length > maxBigVideoCount) {
                for (int i = length - 1; i > maxBigVideoCount - 1; i--) {
                    VideoEntity.delete(videos.get(i));
                }
            }
            Log.i(THREAD_TAG, "delete file ...");
        }
    }

}
