package com.dalridor.travel.guide;

import android.support.v4.view.ViewPager;

import com.dalridor.travel.R;

/**
 * The guide's other exit: a drag on the last page towards a next one, which doesn't exist, sends
 * MSG_FINISH_GUIDE to the activity's handler, once.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidePageActivity activity;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	/**
	 * Ensures the message is sent only once. Later drags on the last page send nothing.
	 */
	private boolean finishSent;

	GuidePageChangeListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The last state is kept for the settling test in onPageScrolled.
		scrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Looked up on every call. It must be the pager this listener is on, with its adapter set.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide_page);
		// A drag on the last page can't move the pages: they stay at its offset 0, where a settle
		// onto that page also ends (while still settling).
		if (!finishSent && scrollState != ViewPager.SCROLL_STATE_SETTLING && positionOffsetPixels == 0
				&& position == pager.getAdapter().getCount() - 1) {
			finishSent = true;
			activity.mHandler.sendEmptyMessage(GuidePageActivity.MSG_FINISH_GUIDE);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
