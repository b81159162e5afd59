/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.route): receives route search answers.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
	void onGetDrivingRouteResult(DrivingRouteResult result);
}
