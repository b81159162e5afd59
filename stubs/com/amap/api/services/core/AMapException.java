/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core): a search error, and the result code
 * of a search that succeeded (found something or not).
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
	public static final int CODE_AMAP_SUCCESS = 1000;

	public AMapException(String message) {
		super(message);
	}
}
