/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): how the my-location layer is drawn. The app
 * only names its LocationMode type.
 */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
	private MyLocationConfiguration() {
	}

	/**
	 * Has no constants in this stub, unlike Baidu's, which names modes such as NORMAL, FOLLOWING
	 * and COMPASS.
	 */
	public enum LocationMode {
	}
}
