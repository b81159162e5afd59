/*
 * Stand-in for 47 Degrees' SwipeListView library (com.fortysevendeg.android.swipelistview), which
 * no registry serves: the listener of a SwipeListView, told when a row's front is tapped.
 */
package com.fortysevendeg.android.swipelistview;

public class BaseSwipeListViewListener {

	public void onClickFrontView(int position) {
	}
}
