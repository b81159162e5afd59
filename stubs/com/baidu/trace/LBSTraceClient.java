/*
 * Stand-in for Baidu's trace SDK and its cloud service (com.baidu.trace): between startTrace and
 * stopTrace it keeps every fix Android's LocationManager reports (GPS and network providers, at most
 * one per GATHER_INTERVAL_MS each) as a point of the entity, stamped with the fix's own time; the
 * points are kept in this client for the run. Queries are answered from those points only, on the
 * main thread: the history of a time range (start and end included, in time order, a page of
 * pageSize points at a time) as {"status":0,"size":n,"total":N,"entity_name":...,
 * "points":[{"location":[lng,lat],"loc_time":seconds}...]}, and the distance driven in a range as
 * {"status":0,"distance":metres} (straight lines between the points). The points are handed back as
 * gathered: no denoising, thinning, road matching or filling in is done, whatever the options ask.
 * Without a connected network a query fails (onRequestFailedCallback).
 */
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
	private static final long GATHER_INTERVAL_MS = 5000;
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager locationManager;
	private final ConnectivityManager connectivityManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The points of each entity ("serviceId/entityName"), each {lng, lat, seconds}. */
	private final Map<String, List<double[]>> tracks = new HashMap<String, List<double[]>>();
	private final Map<String, Gatherer> gatherers = new HashMap<String, Gatherer>();

	public LBSTraceClient(Context context) {
		Context application = context.getApplicationContext();
		locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Starts keeping the device's fixes as points of the entity. */
	public void startTrace(long serviceId, String entityName) {
		String key = serviceId + "/" + entityName;
		if (gatherers.containsKey(key)) {
			return;
		}
		Gatherer gatherer = new Gatherer(points(key));
		gatherers.put(key, gatherer);
		for (String provider : PROVIDERS) {
			if (locationManager.getAllProviders().contains(provider)) {
				locationManager.requestLocationUpdates(provider, GATHER_INTERVAL_MS, 0, gatherer, Looper.getMainLooper());
			}
		}
	}

	/** Stops keeping fixes for the entity; its points stay. */
	public void stopTrace(long serviceId, String entityName) {
		Gatherer gatherer = gatherers.remove(serviceId + "/" + entityName);
		if (gatherer != null) {
			locationManager.removeUpdates(gatherer);
		}
	}

	public void queryHistoryTrack(long serviceId, String entityName, int simpleReturn, int isProcessed,
			String processOption, int startTime, int endTime, int pageSize, int pageIndex, final OnTrackListener listener) {
		List<double[]> inRange = inRange(serviceId, entityName, startTime, endTime);
		JSONObject reply = new JSONObject();
		try {
			JSONArray points = new JSONArray();
			int from = Math.max(0, (pageIndex - 1) * pageSize);
			for (int i = from; i < inRange.size() && i < from + pageSize; i++) {
				double[] point = inRange.get(i);
				points.put(new JSONObject().put("location", new JSONArray().put(point[0]).put(point[1]))
						.put("loc_time", (long) point[2]));
			}
			reply.put("status", 0).put("size", points.length()).put("total", inRange.size())
					.put("entity_name", entityName).put("points", points);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		final String text = reply.toString();
		answer(listener, new Runnable() {
			@Override
			public void run() {
				listener.onQueryHistoryTrackCallback(text);
			}
		});
	}

	public void queryDistance(long serviceId, String entityName, int isProcessed, String processOption,
			String supplementMode, int startTime, int endTime, final OnTrackListener listener) {
		List<double[]> inRange = inRange(serviceId, entityName, startTime, endTime);
		double distance = 0;
		float[] between = new float[1];
		for (int i = 1; i < inRange.size(); i++) {
			Location.distanceBetween(inRange.get(i - 1)[1], inRange.get(i - 1)[0], inRange.get(i)[1], inRange.get(i)[0], between);
			distance += between[0];
		}
		final String text;
		try {
			text = new JSONObject().put("status", 0).put("distance", distance).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer(listener, new Runnable() {
			@Override
			public void run() {
				listener.onQueryDistanceCallback(text);
			}
		});
	}

	private List<double[]> points(String key) {
		List<double[]> points = tracks.get(key);
		if (points == null) {
			points = new ArrayList<double[]>();
			tracks.put(key, points);
		}
		return points;
	}

	/** The entity's points from start to end (seconds, both included), in time order. */
	private List<double[]> inRange(long serviceId, String entityName, int startTime, int endTime) {
		List<double[]> inRange = new ArrayList<double[]>();
		for (double[] point : points(serviceId + "/" + entityName)) {
			if (point[2] >= startTime && point[2] <= endTime) {
				inRange.add(point);
			}
		}
		Collections.sort(inRange, new Comparator<double[]>() {
			@Override
			public int compare(double[] one, double[] other) {
				return Double.compare(one[2], other[2]);
			}
		});
		return inRange;
	}

	/** Posts the reply to the main thread, or the failure when the device has no connected network. */
	private void answer(final OnTrackListener listener, Runnable reply) {
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onRequestFailedCallback("网络未连接");
				}
			});
		} else {
			mainHandler.post(reply);
		}
	}

	private static class Gatherer implements LocationListener {
		private final List<double[]> points;

		Gatherer(List<double[]> points) {
			this.points = points;
		}

		@Override
		public void onLocationChanged(Location location) {
			points.add(new double[] { location.getLongitude(), location.getLatitude(), location.getTime() / 1000 });
		}
	}
}
