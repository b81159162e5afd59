/*
 * Shows one day's recorded driving track on a Baidu map. A calendar pick sets the start and end
 * seconds and schedules a load through TrackHandler, and the check button loads at once. loadTrack
 * clears the shared point list and asks the trace client for page 1. TrackCallback keeps
 * requesting pages into that list, then calls handleTrackPoints, which either draws a red route
 * with start and end markers and fits the camera, or clears the map and toasts. Lifecycle calls
 * are forwarded to the map view.
 */
package com.dalridor.travel.accident;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.OnTrackListener;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.ui.widget.GuideView;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.video.recording.trace.RecordingTraceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment that queries the recorded trace for one day and draws it on a Baidu map.
 */
public class TrackFragment extends BaseFragment {
    private View rootView;
    private Button checkButton;
    TextView dateText;
    ImageView arrowView;
    LinearLayout dateSelectLayout;
    CalendarView calendarView;
    GuideView guide;

    private RecordingTraceHelper traceHelper;

    /**
     * Message codes handled by TrackHandler's switch.
     */
    static final int MSG_QUERY_TRACK = 1;
    static final int MSG_NO_TRACK = 2;
    static final int MSG_SHOW_GUIDE = 3;

    /**
     * Query window in epoch seconds; 0 means unset, and queryHistoryTrack then fills in the last
     * twelve hours.
     */
    private int startTime = 0;
    private int endTime = 0;

    private int year = 2016;
    private int month = 8;
    private int day = 3;

    // 当前查询起始页
    int pageIndex = 1;
    /**
     * Page size sent with each history query; TrackCallback compares the reply's total with
     * pageSize times pageIndex to decide whether more pages remain.
     */
    int pageSize = 5000;
    /**
     * Last day picked in the calendar, packed as year*10000 + zero-based month*100 + day; it is 0
     * until the first pick.
     */
    int selectedDay = 0;
    //轨迹点
    List<LatLng> points = new ArrayList<LatLng>();
    // 起点图标
    private static BitmapDescriptor startIcon;
    // 终点图标
    private static BitmapDescriptor endIcon;
    // 终点图标覆盖物
    private static MarkerOptions endMarker = null;
    // 起点图标覆盖物
    private static MarkerOptions startMarker = null;
    // 路线覆盖物
    public static PolylineOptions routeOptions = null;

    /**
     * Static like the icons, markers and route above, so all instances of this fragment share the
     * last track drawn.
     */
    private static MarkerOptions trackMarker = null;
    // OnTrackListener监听器
    protected OnTrackListener trackListener = null;

    // 去噪模式 0：不去噪；1：去噪
    private static int denoiseMode = 1;

    /**
     * Bound from the layout in initMap; baiduMap is its map and receives every overlay.
     */
    protected TextureMapView mapView = null;

    protected BaiduMap baiduMap = null;

    // 地图状态更新
    private MapStatusUpdate fitBoundsUpdate = null;


    /**
     * TrackHandler keeps a reference back to this fragment, and onDestroy removes pending messages
     * so none runs after teardown.
     */
    private Handler handler = new TrackHandler(this);

    /**
     * Set by the one-argument constructor and replaced by the host activity in onCreateView; used
     * for toasts, the trace helper and the guide.
     */
    Context context;

    public TrackFragment(Context context) {
        this.context = context;
    }

    public TrackFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and initialised once per fragment instance. When the view is
        // created again, the cached view is first detached from its old parent so it can be
        // returned and attached anew.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_trace, container, false);
            context = getActivity();
            // The listener exists before any query can run, and initMap binds the date row before
            // the delayed guide message targets it.
            initTrackListener();
            initMap();
            showGuide();
        }
        return rootView;
    }

    private void showGuide() {

        // After 200 ms, TrackHandler builds and shows the guide anchored on dateSelectLayout.
        handler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, 200);

    }


    @Override
    public void onDestroy() {
        // mapView is set in initMap; these lifecycle calls assume onCreateView has already run.
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }


    /**
     * Sets the label and the query window to today, from local midnight to 23:59:55, the same way
     * DateChangeListener handles a picked day, and also schedules a load through setTimeRange.
     */
    private void queryToday() {
        try {
            Calendar c = Calendar.getInstance();
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH);
            int d = c.get(Calendar.DAY_OF_MONTH);
            dateText.setText(y + "." + (m + 1) + "." + d);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTm = y + "-" + (m + 1) + "-" + d + " " + "00:00:00";
            String endTime = y + "-" + (m + 1) + "-" + d + " " + "23:59:55";
            Date s = sdf.parse(startTm);
            Date e = sdf.parse(endTime);
            setTimeRange((int) (s.getTime() / 1000), (int) (e.getTime() / 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the window, creates a new trace helper for the context, and posts MSG_QUERY_TRACK
     * after 300 ms so that TrackHandler runs loadTrack, which reads these fields.
     */
    void setTimeRange(int start, int end) {
        startTime = start;
        endTime = end;

        traceHelper = new RecordingTraceHelper(context);
        handler.sendEmptyMessageDelayed(MSG_QUERY_TRACK, 300);
    }

    /**
     * Centres the map at zoom 16 on the application's last location when one is known, then binds
     * the date row, the calendar and the check button to their listeners.
     */
    private void initMap() {
        mapView = (TextureMapView) rootView.findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        baiduMap.setMyLocationEnabled(true);
        // Without a fix yet (or after a process restore) the map is left where it opens.
        if (BaseApplication.location != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(BaseApplication.location.getRadius())
                    .direction(100)
                    .latitude(BaseApplication.location.getLatitude())
                    .longitude(BaseApplication.location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            LatLng cenpt = new LatLng(BaseApplication.location.getLatitude(), BaseApplication.location.getLongitude());
//定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(16)
                    .build();
//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
//改变地图状态
            baiduMap.setMapStatus(mMapStatusUpdate);
        }

        dateText = (TextView) rootView.findViewById(R.id.tv_date_select);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_date_arrow);
        calendarView = (CalendarView) rootView.findViewById(R.id.cv_calendar);
        // DateChangeListener hides the calendar and schedules a load for each newly picked day;
        // CalendarToggleListener on the row shows and hides the calendar.
        calendarView.setOnDateChangeListener(new DateChangeListener(this));
        dateSelectLayout = (LinearLayout) rootView.findViewById(R.id.ll_date_select);
        dateSelectLayout.setOnClickListener(new CalendarToggleListener(this));

        checkButton = (Button) rootView.findViewById(R.id.btn_check);
        checkButton.setOnClickListener(new QueryClickListener(this));

    }

    /**
     * 历史轨迹查询
     *
     * @param pageIndex
     * @param processed
     * @param processOption
     */
    final void queryHistoryTrack(int pageIndex, int processed, String processOption) {

        // The pageIndex parameter, not the field, selects the page; TrackCallback passes the field
        // after incrementing it.
        String entityName = RecordingTraceHelper.entityName;
        // With no window set, it defaults to now minus 12*60*60 = 43200 seconds, up to now. The
        // defaults are written back to the fields, so later pages reuse them.
        if (startTime == 0) {
            startTime = (int) (System.currentTimeMillis() / 1000 - 12 * 60 * 60);
        }
        if (endTime == 0) {
            endTime = (int) (System.currentTimeMillis() / 1000);
        }

        RecordingTraceHelper.client.queryHistoryTrack(RecordingTraceHelper.serviceId,
                entityName,
                0,
                processed,
                processOption,
                startTime,
                endTime,
                pageSize,
                pageIndex,
                trackListener);
    }

    /**
     * Asks the trace client for the distance over the same window, with the same defaults and
     * "driving" as supplement mode; the reply goes to TrackCallback's onQueryDistanceCallback.
     */
    private void queryDistance(int processed, String processOption) {

        String entityName = RecordingTraceHelper.entityName;
        if (startTime == 0) {
            startTime = (int) (System.currentTimeMillis() / 1000 - 12 * 60 * 60);
        }
        if (endTime == 0) {
            endTime = (int) (System.currentTimeMillis() / 1000);
        }
        String supplementMode = "driving";
        RecordingTraceHelper.client.queryDistance(RecordingTraceHelper.serviceId, entityName, processed, processOption, supplementMode,
                startTime, endTime, trackListener);
    }

    /**
     * 查询轨迹
     */
    final void loadTrack() {
        ((BaseActivity) getActivity()).showLoadingDialog("正在加载...");
        // Reset so a new query does not append to earlier points or start at a later page.
        points.clear();
        pageIndex = 1;
        String startTime = year + "年" + month + "月" + day + "日" + "0时0分0秒";
        String endTime = year + "年" + month + "月" + day + "日" + "23时59分59秒";
        // denoiseMode 0 asks for raw points with no options. Otherwise the first page asks for
        // processed points with need_denoise, need_vacuate and need_mapmatch.
        if (denoiseMode == 0) {
            queryHistoryTrack(pageIndex, 0, null);
        } else {
            queryHistoryTrack(pageIndex, 1, "need_denoise=1,need_vacuate=1,need_mapmatch=1");
        }
    }

    /**
     * Called by TrackCallback once the last page has been gathered.
     */
    final void handleTrackPoints(List<LatLng> points) {
        // An empty result clears the map and posts MSG_NO_TRACK for a toast instead of drawing.
        if (points.size() != 0) {
            drawTrack(points);
        } else {
            baiduMap.clear();
            handler.sendEmptyMessage(MSG_NO_TRACK);
            Log.i("trace", "未查询到今日行车路线");
        }
    }

    /**
     * 初始化track监听器
     */
    private void initTrackListener() {
        trackListener = new TrackCallback(this);
        traceHelper = new RecordingTraceHelper(context);
    }

    /**
     * 绘制轨迹
     *
     * @param points
     */
    private void drawTrack(List<LatLng> points) {
        // Earlier overlays are cleared first, so each draw shows only this track.
        baiduMap.clear();
        // A lone point is repeated so the route gets two points. This also adds the copy to the
        // caller's list, which is the fragment's points when called through handleTrackPoints.
        if (points.size() == 1) {
            points.add(points.get(0));
        }
        Log.i("trace", "draw");
        if (null == points || points.size() == 0) {
            ToastUtil.show(context, "当前查询无轨迹点");
            clearOverlays();
        } else if (points.size() > 1) {
            LatLng llC = points.get(0);
            LatLng llD = points.get(points.size() - 1);
            // The bounds cover every point, so a route that loops back to its start stays in view.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder().include(llC)
                    .include(llD);
            for (LatLng point : points) {
                boundsBuilder.include(point);
            }
            LatLngBounds bounds = boundsBuilder.build();
            fitBoundsUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
            // Icons, markers and route go into the static fields that addOverlays reads. The start
            // and end markers sit at zIndex 9 on the first and last points, over a red line of
            // width 10.
            startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
            endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
            endMarker = new MarkerOptions()
                    .position(points.get(points.size() - 1)).icon(endIcon)
                    .zIndex(9).draggable(true);
            startMarker = new MarkerOptions().position(points.get(0))
                    .icon(startIcon).zIndex(9).draggable(true);
            routeOptions = new PolylineOptions().width(10)
                    .color(0xFFFF0000).points(points);
            trackMarker = new MarkerOptions();
            trackMarker.flat(true);
            trackMarker.anchor(0.5f, 0.5f);
            trackMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
            trackMarker.position(points.get(points.size() - 1));
            addOverlays();
        }
    }

    /**
     * 绘制覆盖物
     */
    protected void addOverlays() {
        // Each part is added only when set; after clearOverlays the markers and route are null and
        // are skipped.
        if (null != fitBoundsUpdate) {
            baiduMap.animateMapStatus(fitBoundsUpdate,2000);
        }
        if (null != endMarker) {
            baiduMap.addOverlay(endMarker);
        }
        if (null != startMarker) {
            baiduMap.addOverlay(startMarker);
        }
        if (null != routeOptions) {
            baiduMap.addOverlay(routeOptions);
        }
    }

    /**
     * 清除覆盖物
     */
    private void clearOverlays() {
        // Nulls the shared options so a later addOverlays skips them; fitBoundsUpdate and the map
        // itself are left unchanged.
        endMarker = null;
        startMarker = null;
        routeOptions = null;
    }
}
