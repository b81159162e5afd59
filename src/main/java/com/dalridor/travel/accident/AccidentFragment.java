/*
 * Shows a map of reported events around the user's position, plus an SOS button that plays three
 * staggered ripple animations while it is held. When the view is first created it builds the map,
 * centres it on the location cached in BaseApplication and asks the server for events there. After
 * that, each finished map pan asks again from a point under backView (see MapStatusListener).
 * Server answers arrive in requestData, which refills eventList and redraws the markers through
 * showMarkers. The first event, or any clicked marker, is reverse-geocoded, and
 * onGetReverseGeoCodeResult writes its address into the event panel. The helper classes in this
 * package read this class's package-private fields directly, so renaming or hiding those fields
 * breaks them.
 */
package com.dalridor.travel.accident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalridor.travel.MainActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.DataRequestTask;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.ui.widget.SosView;
import com.dalridor.travel.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccidentFragment extends BaseFragment implements View.OnClickListener,
		OnGetGeoCoderResultListener {

	private View rootView;


	BaiduMap baiduMap;
	GeoCoder geoCoder = null;
	MapView mapView = null;

	BitmapDescriptor markerIcon;

	/**
	 * Cleared after the first centring, so that updateMyLocation pans the map and requests events
	 * at most once for each fragment instance.
	 */
	boolean needLocate = true;

	private BDLocation location;
	/**
	 * Each entry is a map with keys lat and lng, read through toString and parsed as double, and
	 * name. The list is cleared and refilled on each event-list answer.
	 */
	private List<Map<String, Object>> eventList = new ArrayList<Map<String, Object>>();
	MainActivity mainActivity = null;
	OverlayManager overlayManager = null;

	private TextView detailAddrView;
	private TextView areaAddrView;
	TextView eventInfoView;
	RelativeLayout eventLayout;

	private ImageView firstWave;
	private AnimationSet firstWaveAnimation;

	ImageView secondWave;
	AnimationSet secondWaveAnimation;

	ImageView thirdWave;
	AnimationSet thirdWaveAnimation;

	SosView sosView;


	static final int WHAT_SECOND_WAVE = 2;
	static final int WHAT_THIRD_WAVE = 3;
	/**
	 * Gap between ripples: the second starts 400 ms after the first and the third 800 ms after it.
	 */
	private static final int WAVE_DELAY_MS = 400;


	View backView;
	Context context;
	private MyLocationConfiguration.LocationMode locationMode;

	/**
	 * Delivers the delayed second and third ripple messages, and is tied to the looper of the
	 * thread that constructs the fragment. stopWave removes any messages still pending.
	 */
	private Handler animationHandler = new AnimationHandler(this);

	private BaiduMap.OnMapStatusChangeListener mapStatusListener = new MapStatusListener(
			this);



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView is kept when the view is recreated. Before it is returned again it must be
		// detached from its old parent, because a view can have only one parent and adding it to
		// the new container would otherwise throw.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragemnt_accident, container,
					false);

			// The listener classes read this context later, so it must be set before any request
			// or click can happen.
			context = getActivity();

			initViews();
			initAnimations();
		}

		return rootView;
	}

	TranslateAnimation showAnimation;

	TranslateAnimation hideAnimation;

	private void initAnimations() {

		// Slides the panel up from one full height of itself below its place into its place over
		// 300 ms. hideAnimation runs the same motion in reverse.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		showAnimation.setDuration(300);

		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		hideAnimation.setDuration(300);

	}

	private void initViews() {
		eventLayout = (RelativeLayout) rootView.findViewById(R.id.rl_event_msg);
		detailAddrView = (TextView) rootView.findViewById(R.id.tv_detail_addr);
		eventInfoView = (TextView) rootView.findViewById(R.id.tv_event_info);
		areaAddrView = (TextView) rootView.findViewById(R.id.tv_area_addr);

		backView = rootView.findViewById(R.id.v_back);

		// initMap needs rootView and also starts the first location update and event request, so
		// events can be requested before the wave views below are looked up.
		initMap();

		firstWave = (ImageView) rootView.findViewById(R.id.wave1);
		secondWave = (ImageView) rootView.findViewById(R.id.wave2);
		thirdWave = (ImageView) rootView.findViewById(R.id.wave3);

		firstWaveAnimation = createWaveAnimation();

		secondWaveAnimation = createWaveAnimation();

		thirdWaveAnimation = createWaveAnimation();

		sosView = (SosView) rootView.findViewById(R.id.iv_sos);

		// SosView reports through this listener when its vibration ends, and that stops the
		// ripples. The touch listener starts and stops both on press and release.
		sosView.setVibratorListener(new SosVibratorListener(this));
		sosView.setOnTouchListener(new TouchListener(this));

	}

	/**
	 * Each ripple grows from its own centre to 8.3 times its size while fading from full opacity
	 * to 0.1, over 1200 ms, and repeats forever. Every ImageView gets its own set so that each can
	 * run on its own timing.
	 */
	private AnimationSet createWaveAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 8.3f, 1.0f,
				8.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1200);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
		alphaAnimation.setDuration(1200);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);

		return animationSet;
	}

	/**
	 * Only the first ripple starts at once. The other two start through delayed handler messages,
	 * so the three rings pulse 400 ms apart.
	 */
	final void startWave() {
		firstWave.startAnimation(firstWaveAnimation);
		animationHandler
				.sendEmptyMessageDelayed(WHAT_SECOND_WAVE, WAVE_DELAY_MS);
		animationHandler.sendEmptyMessageDelayed(WHAT_THIRD_WAVE,
				WAVE_DELAY_MS * 2);
	}

	/**
	 * Pending messages are removed first. Otherwise a press shorter than 800 ms would still start
	 * the later ripples after release.
	 */
	final void stopWave() {
		animationHandler.removeMessages(WHAT_SECOND_WAVE);
		animationHandler.removeMessages(WHAT_THIRD_WAVE);
		firstWave.clearAnimation();
		secondWave.clearAnimation();
		thirdWave.clearAnimation();
	}

	private void initMap() {
		// Results of reverse geocoding come back to this fragment's onGetReverseGeoCodeResult.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		mapView = (MapView) rootView.findViewById(R.id.bmapView);
		// The cast requires the host activity to be a MainActivity. The map is registered as
		// ignored by the sliding menu so that drags on it pan the map.
		mainActivity = (MainActivity) getActivity();

		mainActivity.getSlidingMenu().addIgnoredView(mapView);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);

		// 去掉缩放控件
		mapView.removeViewAt(1);
		mapView.showZoomControls(false);
		// The map starts at zoom 15; updateMyLocation sets the centre.
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

		updateMyLocation();
	}

	private void showMarkers() {
		List<OverlayOptions> lstMarkerOption = new ArrayList<OverlayOptions>();
		// Markers from earlier answers are removed first, so they don't pile up when a pan brings
		// a new list.
		baiduMap.clear();
		Marker[] markers = new Marker[eventList.size()];
		BitmapDescriptor pointBd = BitmapDescriptorFactory
				.fromResource(R.drawable.popup);
		// Each event becomes a marker at its lat and lng, with the popup icon and its name as the
		// title. A missing lat or lng throws a NullPointerException on toString, and a non-numeric
		// one throws a NumberFormatException.
		for (int i = 0; i < eventList.size(); i++) {
			LatLng latLng = new LatLng(
					Double.valueOf(eventList.get(i).get("lat").toString()),
					Double.valueOf(eventList.get(i).get("lng").toString()));
			OverlayOptions overlayOptions = new MarkerOptions()
					.position(latLng).icon(pointBd).zIndex(9)
					.title((String) eventList.get(i).get("name"));
			lstMarkerOption.add(overlayOptions);
		}

		// The first event fills the panel text and starts a reverse geocode, whose address arrives
		// later. With an empty list the panel keeps its previous text.
		if (!eventList.isEmpty()) {
			Map<String, Object> event = eventList.get(0);
			eventInfoView.setText(event.get("name").toString());

			double lat = Double.parseDouble(event.get("lat").toString());
			double lng = Double.parseDouble(event.get("lng").toString());

			// 反Geo搜索
			LatLng location = new LatLng(lat, lng);
			ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
					.location(location);
			geoCoder.reverseGeoCode(reverseGeoCodeOption);
		}

		// overlayManager is replaced on every redraw, so MarkerClickListener always forwards
		// clicks to the overlay for the current list.
		overlayManager = new MarkerOverlay(this, baiduMap, lstMarkerOption);

		overlayManager.addToMap();

	}

	@Override
	public void onClick(View v) {
		// Only the head_right_text id opens the push message screen; any other id is ignored.
		switch (v.getId()) {

		case R.id.head_right_text:
			Intent intent = new Intent(context,
					com.dalridor.travel.home.SysPushMsgActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void requestData(Object result) {
		// The base class first shows a toast for an ErrorResult or a null result; the branches
		// below add to that.
		super.requestData(result);
		if (result instanceof ErrorResult) {
			// Besides the base toast, an ErrorResult turns off auto-login.
			SharedPrefs.setAutoLoginStatus(false);

		} else if (result instanceof ErrorBean) {
			// getMessage returns the msg that ErrorBean passes to Exception. The user is then sent
			// to the login screen.
			ToastUtil.show(context, ((ErrorBean) result).getMessage());
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		} else if (result instanceof ApiResponse) {
			ApiResponse responseObj = (ApiResponse) result;
			switch (responseObj.getType()) {
			// 地图事件列表
			case DataRequestTask.TYPE_EVENT_LIST:
				// Each answer replaces the events of the one before.
				eventList.clear();
				// The unchecked cast requires getInfomation to return a list of maps; any other
				// type throws a ClassCastException here.
				eventList.addAll((ArrayList<Map<String, Object>>) responseObj
						.getInfomation());
				showMarkers();
				break;
			}
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Only a successful result updates the two lines, each joined with no separator: street
		// plus number, then city plus district. A null or failed result shows a toast instead.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
			detailAddrView.setText(addressComponent.street
					+ addressComponent.streetNumber);
			areaAddrView.setText(addressComponent.city
					+ addressComponent.district);
		} else {
			Toast.makeText(context, "NO Result", Toast.LENGTH_LONG).show();

		}
	}

	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation arg0) {

		}

		public void onReceivePoi(BDLocation arg0) {

		}

	}

	/**
	 * Reads the location cached in BaseApplication rather than listening for updates. When that
	 * location or mapView is null, nothing is shown and nothing is requested.
	 */
	private void updateMyLocation() {
		location = BaseApplication.location;

		if (location != null && mapView != null) {
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			// needLocate is cleared before centring and requesting, so later calls only refresh
			// the location marker.
			if (needLocate) {
				needLocate = false;

				// 地图居中到当前位置
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(location.getLatitude(), location
								.getLongitude()));
				baiduMap.animateMapStatus(u);

				// 请求地图事件列表
				ServerApi.getMapEventList(context, this,
						location.getLatitude(), location.getLongitude());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for page-time analytics. The MapView also needs the
		// lifecycle calls passed on to it.
		MobclickAgent.onPageStart(this.getClass().getName());
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// rootView outlives view recreation, so the map and the geocoder are released only when
		// the fragment itself is destroyed.
		mapView.onDestroy();
		geoCoder.destroy();
	}

}
