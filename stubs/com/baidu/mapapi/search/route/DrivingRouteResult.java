/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.route): the answer to a driving route search,
 * its error code and the routes found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> routeLines;

	DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
		super(error);
		this.routeLines = Collections.unmodifiableList(routeLines);
	}

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}
}
