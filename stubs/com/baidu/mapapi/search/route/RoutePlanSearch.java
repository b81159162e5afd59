/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.route): route search, a cloud service that
 * can't be reached here. A driving search is answered with one route, the straight line from the
 * option's start to its end (one step through both), or "not found" (SearchResult.ERRORNO.RESULT_NOT_FOUND) when a point is missing; the answer comes
 * through the listener, on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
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
		if (from.location == null || to.location == null) {
			return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
					Collections.<DrivingRouteLine>emptyList());
		}
		DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(Arrays.asList(from.location, to.location));
		return new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
				Collections.singletonList(new DrivingRouteLine(Collections.singletonList(step))));
	}
}
