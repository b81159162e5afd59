/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): the map view (see MapLayout for what the
 * stand-in renderer does).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends MapLayout {
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
