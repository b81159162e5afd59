/*
 * Closes the picture viewer when the clicked view is tapped, by calling finish on the activity it
 * was built with.
 */
package com.dalridor.travel.video;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final PictureViewActivity activity;
	
	BackClickListener(final PictureViewActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
    	activity.finish();
    }
}
