package com.dalridor.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling page of the upload editor; children that handle gestures themselves keep it from
 * intercepting with requestDisallowInterceptTouchEvent.
 */
public class NoGestureDetectorScrollView extends ScrollView {

	/**
	 * Adds no behaviour of its own; ScrollView's usual interception rules apply.
	 */
	public NoGestureDetectorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
