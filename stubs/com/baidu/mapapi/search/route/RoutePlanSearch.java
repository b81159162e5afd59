/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.route): route search, a cloud service that
 * can't be reached here. A driving search is answered with one route, the straight line from the
 * option's start to its end (one step; its length the great-circle distance between them), or
 * "not found" (SearchResult.ERRORNO.RESULT_NOT_FOUND) when a point is missing; the answer comes
 * through the listener, on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
	private static final double EARTH_RADIUS_M = 6371008.8;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = plan(option.from, option.to);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
	}

	private static DrivingRouteResult plan(PlanNode from, PlanNode to) {
		if (from == null || from.location == null || to == null || to.location == null) {
			return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
					Collections.<DrivingRouteLine>emptyList());
		}
		List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
		steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(from.location, to.location)));
		int distance = (int) Math.round(haversine(from.location, to.location));
		return new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
				Collections.singletonList(new DrivingRouteLine(steps, distance)));
	}

	private static double haversine(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
