/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): something drawn on the map.
 */
package com.baidu.mapapi.map;

public class Overlay {
	protected Overlay() {
	}
}
