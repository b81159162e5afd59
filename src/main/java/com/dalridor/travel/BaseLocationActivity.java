/*
 * Adds Baidu location tracking on top of BaseActivity. When the feature flag is on, creation
 * starts a LocationClient that reports a GPS-enabled fix in bd09ll coordinates, with address,
 * every 5000 ms. Each accepted fix becomes the app-wide current location, and while route
 * recording is on it is also appended as a line to the route file. On destroy the client is
 * stopped and its listener unregistered.
 */
package com.dalridor.travel;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.StringUtil;

public class BaseLocationActivity extends BaseActivity{
	LocationClient locationClient;
	public LocationReceiver locationListener=new LocationReceiver();
	int locationFlag=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(FeatureFlags.ENABLED){
			// Uses the static currentContext, which BaseActivity.onCreate has just set to this
			// activity.
			locationClient=new LocationClient(currentContext);
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option=new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(5000);
			option.setIsNeedAddress(true);
			option.disableCache(false);
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(locationClient.isStarted()){
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
		}
	}
	
	public class LocationReceiver implements BDLocationListener{
		public void onReceivePoi(BDLocation loc) {
			
		}

		@Override
		public void onReceiveLocation(BDLocation loc) {
			// A fix is dropped if it is missing, has a rejected type, or lacks a street or city.
			// So BaseApplication.location only ever holds a fix with an address.
			if (loc == null || !isLocationValid(loc
					.getLocType()) || StringUtil.isEmpty(loc.getStreet()) || StringUtil.isEmpty(loc.getCity()))
				return;
			BaseApplication.location = loc;
			if(BaseApplication.isRecordingRoute){
				double longitude=loc.getLongitude();
				double latitude=loc.getLatitude();
				// One line per fix: milliseconds, latitude, then a comma and space before
				// longitude, e.g. "123,31.2, 121.4".
				String locationString=System.currentTimeMillis()+","+latitude+", "+longitude+"\n";
				FileUtil.writeFileAppend(BaseApplication.routeFile,locationString);
			}
		}
	}

	/**
	 * Rejects the four listed result codes; every other code counts as a usable fix.
	 */
	public boolean isLocationValid(int locType){
		if(locType==62||locType==63||locType==0||locType==167){
			return false;
		}
		else {
			return true;
		}
	}
}
