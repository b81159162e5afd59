/*
 * Keeps the picture viewer's page counter in step with the pager; only page selection acts, and
 * both scroll callbacks do nothing.
 */
package com.dalridor.travel.video;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
    final PictureViewActivity activity;
    
    PageChangeListener(final PictureViewActivity activity){
    	this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageScrolled(int i, float v, int i2) {}

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so selecting position 0 of 5 pictures formats 1 and 5 through
        // numFormat; the text is also kept on the activity.
        activity.numText = String.format(activity.numFormat, position + 1, activity.picUrls.length);
        activity.numView.setText(activity.numText);
    }

}
