package com.dalridor.travel.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide's pages, one view each, in their order.
 */
public class GuidePagerAdapter extends PagerAdapter {

	private List<View> pageViews;

	public GuidePagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		// The count follows the list, so changing the list needs notifyDataSetChanged.
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View page = pageViews.get(position);
		// Added here and removed in destroyItem. A page still attached elsewhere makes addView
		// throw.
		viewGroup.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		viewGroup.removeView((View) object);
	}
}
