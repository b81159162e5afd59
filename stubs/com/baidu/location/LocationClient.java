/*
 * Stand-in for Baidu's location SDK (com.baidu.location): reports what Android's LocationManager
 * reports. start() hands the newest last known fix of the GPS and network providers (GPS only when
 * the option opens it) to the registered listeners, and with a scan span of 1000 ms or more it
 * listens to those providers at that interval, until stop(). Each fix goes out as a BDLocation on
 * the main thread: locType 61 for GPS, 161 for network, radius from the accuracy, and, when the
 * option asks for the address, the city and street Android's Geocoder gives (none if it finds none).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final int TYPE_GPS = 61;
	private static final int TYPE_NETWORK = 161;

	private final Context context;
	private final LocationManager locationManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final List<ProviderListener> providerListeners = new ArrayList<ProviderListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Takes effect at the next start(). */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		List<String> providers = new ArrayList<String>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);

		Location newest = null;
		int newestType = 0;
		for (String provider : providers) {
			int type = LocationManager.GPS_PROVIDER.equals(provider) ? TYPE_GPS : TYPE_NETWORK;
			if (!locationManager.getAllProviders().contains(provider)) {
				continue;
			}
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && (newest == null || last.getTime() > newest.getTime())) {
				newest = last;
				newestType = type;
			}
			if (option.scanSpan >= 1000) {
				ProviderListener listener = new ProviderListener(type);
				locationManager.requestLocationUpdates(provider, option.scanSpan, 0, listener, Looper.getMainLooper());
				providerListeners.add(listener);
			}
		}
		if (newest != null) {
			final BDLocation first = toBDLocation(newest, newestType);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (started) {
						deliver(first);
					}
				}
			});
		}
	}

	public void stop() {
		started = false;
		for (ProviderListener listener : providerListeners) {
			locationManager.removeUpdates(listener);
		}
		providerListeners.clear();
	}

	private BDLocation toBDLocation(Location location, int type) {
		String city = null;
		String street = null;
		if (option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					city = addresses.get(0).getLocality();
					street = addresses.get(0).getThoroughfare();
				}
			} catch (IOException e) {
				// no address: the fix goes out without one
			}
		}
		return new BDLocation(type, location.getLatitude(), location.getLongitude(), location.getAccuracy(), city, street);
	}

	private void deliver(BDLocation location) {
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private class ProviderListener implements LocationListener {
		private final int type;

		ProviderListener(int type) {
			this.type = type;
		}

		@Override
		public void onLocationChanged(Location location) {
			deliver(toBDLocation(location, type));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
