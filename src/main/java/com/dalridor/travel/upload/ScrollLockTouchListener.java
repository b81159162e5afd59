/*
 * While a gesture is in progress on the attached view, stops the activity's main scroll view from
 * taking over the touches, and lets it take them again once the finger lifts.
 */
package com.dalridor.travel.upload;

import android.view.MotionEvent;
import android.view.View;

class ScrollLockTouchListener implements View.OnTouchListener {
	final UploadEditActivity activity;

	ScrollLockTouchListener(UploadEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			activity.mainScrollView.requestDisallowInterceptTouchEvent(false);
			break;
		default:
			activity.mainScrollView.requestDisallowInterceptTouchEvent(true);
			break;
		}
		// Returning false leaves the event to the touched view's own handling.
		return false;
	}
}
