/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter): guidance along the route
 * BaiduNaviManager.launchNavigator planned. The stand-in engine does not follow the car: its
 * guidance view only names the route's nodes, and guidance ends when the app ends it
 * (onBackPressed), which its OnNavigationListener hears as onNaviGuideEnd.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {
	private static final BNRouteGuideManager instance = new BNRouteGuideManager();

	private final List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();
	private OnNavigationListener listener;
	private TextView guideView;

	private BNRouteGuideManager() {
	}

	public static BNRouteGuideManager getInstance() {
		return instance;
	}

	synchronized void setRoute(List<BNRoutePlanNode> nodes) {
		route.clear();
		route.addAll(nodes);
	}

	/** The route being guided along, from start to end. */
	public synchronized List<BNRoutePlanNode> getRoute() {
		return new ArrayList<BNRoutePlanNode>(route);
	}

	/** Starts guidance in the activity; the view it returns names the route's nodes. */
	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		guideView = new TextView(activity);
		showRoute();
		return guideView;
	}

	/** Ends guidance: the listener hears onNaviGuideEnd. */
	public void onBackPressed() {
		OnNavigationListener ending = listener;
		listener = null;
		guideView = null;
		if (ending != null) {
			ending.onNaviGuideEnd();
		}
	}

	/** The stand-in guidance view draws no layers of the app's own. */
	public void showCustomizedLayer(boolean show) {
	}

	/** Replaces the end of the route being guided along; false when there is none. */
	public synchronized boolean resetEndNodeInNavi(BNRoutePlanNode end) {
		if (route.isEmpty()) {
			return false;
		}
		route.set(route.size() - 1, end);
		showRoute();
		return true;
	}

	private synchronized void showRoute() {
		if (guideView == null) {
			return;
		}
		StringBuilder names = new StringBuilder();
		for (BNRoutePlanNode node : route) {
			names.append(names.length() == 0 ? "" : " → ").append(node.getName());
		}
		guideView.setText(names);
	}

	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}
}
