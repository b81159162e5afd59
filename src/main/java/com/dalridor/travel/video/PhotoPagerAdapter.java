/*
 * Feeds a ViewPager with zoomable image pages, one per local file path in the array. Each page is
 * built on demand as a new PhotoView, handed to the shared ImageLoader to show its file, and added
 * to the pager's container. The view itself is returned as the page key, so destroyItem can remove
 * it directly when the pager drops that page.
 */
package com.dalridor.travel.video;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalridor.travel.R;
import com.dalridor.travel.ui.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
	
	
	private Context context;
	private String[] imagePaths;
	
	public PhotoPagerAdapter(Context context, String[] imagePaths){
		this.context = context;
		this.imagePaths = imagePaths;
        context.obtainStyledAttributes(R.styleable.Gallery1).recycle();
	}
	
	@Override
	public int getCount() {
		// One page per path, so an empty array gives a pager with no pages.
		return imagePaths.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its key only when they are the same object, which holds because
		// instantiateItem returns the PhotoView it added.
		return view == object;
	}

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage("file://" + imagePaths[position], photoView);
        viewGroup.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

}
