/*
 * Stand-in for AMap's location SDK (com.amap.api.location): reports what Android's LocationManager
 * reports. startLocation() hands the newest last known fix of the GPS and network providers to the
 * listener, then listens to those providers every AMapLocationClientOption.INTERVAL_MS. Each fix
 * goes out as an AMapLocation on the main thread, until stopLocation() or onDestroy().
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager locationManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ProviderListener providerListener = new ProviderListener();
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	public AMapLocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** Takes effect at the next startLocation(). */
	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		if (started) {
			return;
		}
		started = true;
		Location newest = null;
		for (String provider : PROVIDERS) {
			if (!locationManager.getAllProviders().contains(provider)) {
				continue;
			}
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && (newest == null || last.getTime() > newest.getTime())) {
				newest = last;
			}
			// The option is never read: updates always come every INTERVAL_MS, unlike the SDK,
			// where the option sets the interval.
			locationManager.requestLocationUpdates(provider, AMapLocationClientOption.INTERVAL_MS, 0,
					providerListener, Looper.getMainLooper());
		}
		if (newest != null) {
			final AMapLocation first = new AMapLocation(newest);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					deliver(first);
				}
			});
		}
	}

	public void stopLocation() {
		locationManager.removeUpdates(providerListener);
		started = false;
	}

	/** Stops the updates and lets the listener go. */
	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void deliver(AMapLocation location) {
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}

	private class ProviderListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			deliver(new AMapLocation(location));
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
