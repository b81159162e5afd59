/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): the map view (see MapLayout for what the
 * stand-in renderer does). It has nothing to pause or free.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends MapLayout {
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These do nothing in this stub; Baidu's MapView resumes, pauses and frees its map rendering
	 * here.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
