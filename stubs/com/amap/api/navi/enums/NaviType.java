/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.enums): how AMapNavi.startNavi guides, on
 * the device's GPS or along a simulated drive. The stand-in engine hands the type on to
 * onStartNavi.
 */
package com.amap.api.navi.enums;

public final class NaviType {
	public static final int GPS = 1;
	public static final int EMULATOR = 2;

	private NaviType() {
	}
}
