/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi): the navigation engine, one for the
 * process. It plans drive routes between the points asked for and nothing else: a route runs from
 * the first start point through the way points to the first end point (see AMapNaviPath for its
 * length and time). A multiple-route strategy still gives that one route, as the only route id.
 * startNavi guides along the selected route: it reports the start and a spoken summary of the
 * route's length and time. The stand-in engine does not follow the car, so it reports no progress
 * or arrival. Every callback goes to the listeners on the main thread.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
	/** onCalculateRouteFailure codes: no usable start point, no usable end point. */
	public static final int ERROR_START_POINT = 3;
	public static final int ERROR_END_POINT = 6;

	/** Strategy bits made by strategyConvert. */
	private static final int AVOID_CONGESTION = 1, AVOID_HIGHWAY = 2, AVOID_COST = 4, PRIORITISE_HIGHWAY = 8,
			MULTIPLE_ROUTES = 16;
	private static final int TEXT_TYPE_GUIDE = 1;

	private static AMapNavi instance;

	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private final HashMap<Integer, AMapNaviPath> paths = new HashMap<Integer, AMapNaviPath>();
	private AMapNaviPath selectedPath;
	private int nextRouteId = 1;

	private AMapNavi() {
	}

	/**
	 * The context is ignored and onInitNaviSuccess is never called in this stub, unlike AMap,
	 * whose engine reports its start-up to the listeners through that callback.
	 */
	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	/** A listener added twice is called once. */
	public void addAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The strategy for calculateDriveRoute from the driver's wishes; -1 when they contradict
	 * (avoiding and preferring highways at once).
	 */
	public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
			boolean prioritiseHighway, boolean multipleRoutes) {
		if (avoidHighway && prioritiseHighway) {
			return -1;
		}
		return (avoidCongestion ? AVOID_CONGESTION : 0) | (avoidHighway ? AVOID_HIGHWAY : 0)
				| (avoidCost ? AVOID_COST : 0) | (prioritiseHighway ? PRIORITISE_HIGHWAY : 0)
				| (multipleRoutes ? MULTIPLE_ROUTES : 0);
	}

	/**
	 * Plans the route from from's first point through wayPoints to to's first point. The result
	 * comes to the listeners: onCalculateRouteSuccess, or onCalculateMultipleRoutesSuccess for a
	 * multiple-route strategy, or onCalculateRouteFailure with ERROR_START_POINT or ERROR_END_POINT
	 * (then this returns false).
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		final int error = !usable(from) ? ERROR_START_POINT : !usable(to) ? ERROR_END_POINT : 0;
		if (error != 0) {
			post(new Report() {
				@Override
				void to(AMapNaviListener listener) {
					listener.onCalculateRouteFailure(error);
				}
			});
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(0));
		final int routeId = nextRouteId++;
		paths.clear();
		selectedPath = new AMapNaviPath(points);
		paths.put(routeId, selectedPath);
		final boolean multiple = (strategy & MULTIPLE_ROUTES) != 0;
		post(new Report() {
			@Override
			void to(AMapNaviListener listener) {
				if (multiple) {
					listener.onCalculateMultipleRoutesSuccess(new int[] { routeId });
				} else {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	private static boolean usable(List<NaviLatLng> points) {
		if (points == null || points.isEmpty() || points.get(0) == null) {
			return false;
		}
		NaviLatLng point = points.get(0);
		return Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180;
	}

	/** The routes of the last calculation, by route id. */
	public HashMap<Integer, AMapNaviPath> getNaviPaths() {
		return paths;
	}

	/** The selected route: the last one calculated unless selectRouteId chose another. */
	public AMapNaviPath getNaviPath() {
		return selectedPath;
	}

	/** Selects a route of the last calculation to guide along; false for an id it did not give. */
	public boolean selectRouteId(int routeId) {
		AMapNaviPath path = paths.get(routeId);
		if (path == null) {
			return false;
		}
		selectedPath = path;
		return true;
	}

	/**
	 * Starts guiding along the selected route (type: NaviType.GPS or EMULATOR): onStartNavi, then
	 * the route's summary as navigation text. False without a route.
	 */
	public boolean startNavi(final int type) {
		if (selectedPath == null) {
			return false;
		}
		final String summary = "开始导航，全程" + Math.round(selectedPath.getAllLength() / 100f) / 10f + "公里，预计"
				+ Math.round(selectedPath.getAllTime() / 60f) + "分钟";
		post(new Report() {
			@Override
			void to(AMapNaviListener listener) {
				listener.onStartNavi(type);
				listener.onGetNavigationText(TEXT_TYPE_GUIDE, summary);
			}
		});
		return true;
	}

	/** The stand-in engine follows nothing between start and stop: stopping has nothing to end. */
	public void stopNavi() {
	}

	/** Ends the engine: a later getInstance makes a new one. */
	public void destroy() {
		synchronized (AMapNavi.class) {
			if (instance == this) {
				instance = null;
			}
		}
		listeners.clear();
		paths.clear();
		selectedPath = null;
	}

	private void post(final Report report) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					report.to(listener);
				}
			}
		});
	}

	private abstract static class Report {
		abstract void to(AMapNaviListener listener);
	}
}
