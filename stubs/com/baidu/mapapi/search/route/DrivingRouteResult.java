/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.route): the answer to a driving route search.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
	DrivingRouteResult(ERRORNO error) {
		super(error);
	}
}
