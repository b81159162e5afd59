/*
 * Keeps the activity's scrollView from stealing touches while a finger is on the view and lets it
 * intercept again on lift. Returning false leaves the event to the view's own handling.
 */
package com.dalridor.travel.home;

import android.view.MotionEvent;
import android.view.View;

class MarkEventTouchListener implements View.OnTouchListener {
	final MarkEventActivity activity;

	MarkEventTouchListener(MarkEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
		} else {
			activity.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
