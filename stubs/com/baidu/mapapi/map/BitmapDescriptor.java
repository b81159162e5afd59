/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): a marker or info window image, holding
 * what it was made from (a drawable id, an asset name or a view).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final Object source;

	BitmapDescriptor(Object source) {
		this.source = source;
	}
}
