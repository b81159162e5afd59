/*
 * Lets the user submit an event tag for their current position. onCreate builds the views and a
 * Baidu map at zoom 17 with a location client polling every 1000 ms, then creates the reverse
 * geocoder and requests the tag list, whose type 26 reply fills the list shared with the adapter.
 * LocationReceiver updates the location marker on every fix; on the first fix only it stores
 * currentLatLng, reverse-geocodes it into the two address texts and centres the map. The right
 * header button sends currentLatLng with selectedEvent, and a type 27 reply with resCode "1" shows
 * its description and closes the screen. onDestroy detaches and stops the location client.
 */
package com.dalridor.travel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.ui.widget.MaxListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkEventActivity extends BaseActivity implements OnClickListener, OnGetGeoCoderResultListener{

	MapView mapView=null;
	BaiduMap baiduMap;
	GeoCoder geoCoder=null;
	BitmapDescriptor markerIcon;
	LocationClient locationClient;
	/**
	 * Registered with locationClient in initMap and unregistered in onDestroy.
	 */
	public LocationReceiver locationReceiver=new LocationReceiver();//定位监听
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	private MaxListView eventList;
	ScrollView scrollView;
	private MyLocationConfiguration.LocationMode locationMode;
	ImageView locateButton;
	private TextView detailAddrText;
	private TextView areaAddrText;
	
	/**
	 * Cleared on the first handled fix, so later fixes only move the marker.
	 */
	boolean firstFix=true;
	/**
	 * Null until the receiver's first fix; the submit button refuses to send while it is null.
	 */
	LatLng currentLatLng;
	/**
	 * -1 means no tag chosen; the submit button rejects any value below zero and otherwise sends
	 * it as a string, e.g. 3 is sent as "3".
	 */
	int selectedEvent=-1;
	/**
	 * Tag entries from the type 26 reply, shared with eventAdapter and appended to in place.
	 */
	List<Map<String, Object>> events=new ArrayList<Map<String, Object>>();
	MarkEventAdapter eventAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_event);
		initViews();
		loadEventTags();
	}


	private void loadEventTags() {
		// Results come back to onGetReverseGeoCodeResult on this activity; the receiver sends its
		// first-fix lookup through this instance.
		geoCoder=GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		ServerApi.getEventTag(this);
	}


	private void initViews() {
		backButton=(ImageView)findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back);
		titleText=(TextView)findViewById(R.id.head_title);
		titleText.setText(R.string.home_mark_event);
		mapView=(MapView)findViewById(R.id.bmapView);
		rightButton=(ImageView)findViewById(R.id.head_right);
		rightButton.setImageResource(R.drawable.icon_reserve);
		locateButton=(ImageView)findViewById(R.id.iv_location);
		detailAddrText=(TextView)findViewById(R.id.tv_detail_addr);
		areaAddrText=(TextView)findViewById(R.id.tv_area_addr);
		eventList=(MaxListView)findViewById(R.id.mlv_event_class);
		scrollView=(ScrollView)findViewById(R.id.sv_main);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setFocusable(true);
		scrollView.requestFocus();
		eventAdapter=new MarkEventAdapter(this, events);
		eventList.setAdapter(eventAdapter);
		// The scroll view takes focus above and the list is kept out of focus here.
		eventList.setFocusable(false);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		eventList.setOnItemClickListener(new MarkEventItemClickListener(this));
		initMap();
	}


	/**
	 * Created during field initialisation with this activity, before onCreate runs; initMap
	 * attaches it to the map.
	 */
	private BaiduMap.OnMapStatusChangeListener mapStatusListener=new MarkEventMapStatusListener(this);
	private void initMap() {
		// Drops the map view's child at index 1; the child at index 0 stays and receives the touch
		// listener at the end of initMap.
		mapView.removeViewAt(1);
		//隐藏缩放控件
		mapView.showZoomControls(false);
		baiduMap=mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		// Sets only the starting zoom of 17; the centre moves to the position on the first fix.
		MapStatus mapStatus=new MapStatus.Builder().zoom(17).build();
		MapStatusUpdate statusUpdate=MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(statusUpdate);

		locationClient=new LocationClient(currentContext);
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Fixes arrive as bd09ll coordinates, which the receiver passes unchanged to the map and
		// which the submit sends to the server.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// One location request every 1000 ms; every fix updates the marker.
		option.setScanSpan(1000);	//单位 ms
		
		locationClient.setLocOption(option);;
		locationClient.start();
		// The touch listener goes on the map's remaining first child, not on the MapView itself.
		mapView.getChildAt(0).setOnTouchListener(new MarkEventTouchListener(this));
	}

	//定位服务监听
	public class LocationReceiver implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips empty fixes and any fix that arrives once the map view is gone.
			if (location==null || mapView==null) {
				return;
			}
			// Uses the fix's accuracy radius and a fixed direction of 100 for the location marker.
			MyLocationData data=new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude())
				.build();
			baiduMap.setMyLocationData(data);
			//第一次定位后显示地图中心
			if (firstFix) {
				firstFix=false;
				LatLng ll=new LatLng(location.getLatitude(), location.getLongitude());
				currentLatLng=ll;
				// Looks up the street address of the first fix; the answer fills the two address
				// texts in onGetReverseGeoCodeResult.
				ReverseGeoCodeOption reverseGeoOtion=new ReverseGeoCodeOption().location(currentLatLng);
				geoCoder.reverseGeoCode(reverseGeoOtion);
				MapStatusUpdate u=MapStatusUpdateFactory.newLatLng(ll);
				baiduMap.animateMapStatus(u);
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Type 26 appends tag entries for the list. Type 27 answers a submit: only a resCode of "1"
	 * shows resDesc and closes the screen, and any other code leaves it open with no message.
	 */
	@Override
	public void requestData(Object object) {
		super.requestData(object);
		if (object instanceof ErrorBean) {	//返回异常,跳转登录界面
			ToastUtil.show(currentContext, ((ErrorBean)object).getMessage());
			Intent intent=new Intent(currentContext,LoginActivity.class);
			startActivity(intent);
		}else if(object instanceof ApiResponse){
			ApiResponse resp=(ApiResponse)object;
			int type=resp.getType();
			switch (type) {
			case 26:
				events.addAll((ArrayList<Map<String, Object>>)resp.getInfomation());
				eventAdapter.notifyDataSetChanged();
				break;
			case 27:
				HashMap<String, Object> map=(HashMap<String, Object>)resp.getInfomation();
				if (map.get("resCode").equals("1")) {
					Toast.makeText(getApplicationContext(), map.get("resDesc").toString(), Toast.LENGTH_SHORT).show();
					this.finish();
				}
				break;
			default:
				break;
			}
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		// Needs both a first fix and a chosen tag, each checked with its own message; the server's
		// answer arrives later in requestData as type 27.
		case R.id.head_right:	//地址标记
			if (currentLatLng==null) {
				Toast.makeText(getApplicationContext(), R.string.home_mark_no_location, Toast.LENGTH_SHORT).show();
				return;
			}
			if (selectedEvent<0) {
				Toast.makeText(getApplicationContext(), R.string.home_mark_no_mark, Toast.LENGTH_SHORT).show();
				return;
			}
			// Sends latitude, longitude and the tag number; a false return opens the login screen
			// instead of waiting for a reply.
			boolean result=ServerApi.setEventTag(this, currentLatLng.latitude, currentLatLng.longitude, String.valueOf(selectedEvent));
			if (!result) {
				startActivity(new Intent(currentContext,LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
		
	}
	/**
	 * Address parts are joined with no separator, e.g. street "A Rd" and number "8" show as "A
	 * Rd8"; a null or failed result shows a long toast instead.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			ReverseGeoCodeResult.AddressComponent addr=result.getAddressDetail();
			detailAddrText.setText(addr.street+addr.streetNumber);
			areaAddrText.setText(addr.city+addr.district);
		}else {
			Toast.makeText(this, "No Rusult", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The client is detached and stopped before the base teardown, so no further fixes reach
		// the receiver.
		locationClient.unRegisterLocationListener(locationReceiver);
		locationClient.stop();
		super.onDestroy();
	}
}
