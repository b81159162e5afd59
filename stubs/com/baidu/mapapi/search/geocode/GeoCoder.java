/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.geocode): the geocoder, a cloud service
 * that can't be reached here. A reverse geocoding hands the point on to Android's Geocoder and
 * answers, through the listener on the main thread, the street, number, city and district of the
 * first address it gives ("" for a part it lacks), or "not found"
 * (SearchResult.ERRORNO.RESULT_NOT_FOUND) when it gives none.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Answers nothing more. */
	public void destroy() {
		listener = null;
	}

	public void reverseGeoCode(final ReverseGeoCodeOption option) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					ReverseGeoCodeResult.AddressComponent address = lookUp(option.location);
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
							address == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, address));
				}
			}
		});
	}

	private static ReverseGeoCodeResult.AddressComponent lookUp(LatLng point) {
		if (point == null || !Geocoder.isPresent()) {
			return null;
		}
		try {
			// Baidu's geocoder is made without a context, Android's needs one: the process's application.
			Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			List<Address> addresses = new Geocoder(context).getFromLocation(point.latitude, point.longitude, 1);
			if (addresses == null || addresses.isEmpty()) {
				return null;
			}
			Address found = addresses.get(0);
			ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
			address.street = text(found.getThoroughfare());
			address.streetNumber = text(found.getSubThoroughfare());
			address.city = text(found.getLocality());
			address.district = text(found.getSubLocality());
			return address;
		} catch (Exception e) {
			return null;
		}
	}

	private static String text(String part) {
		return part == null ? "" : part;
	}
}
