/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): what an overlay is made from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	/** The overlay BaiduMap.addOverlay puts on the map for these options. */
	abstract Overlay createOverlay();
}
