/*
 * Updates VideoOriListActivity from broadcasts: a shared count shows in the activity's tipView or
 * hides it at zero, and a refresh action reloads the list through LoadVideosTask.
 */
package com.dalridor.travel.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class VideoOriListReceiver extends BroadcastReceiver {
	final VideoOriListActivity activity;

	VideoOriListReceiver(VideoOriListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(VideoOriListActivity.ACTION_SHARED)) {
			// The count extra uses the ACTION_SHARED string as its key; a missing extra gives 0
			// and hides the tip.
			int count = intent.getIntExtra(VideoOriListActivity.ACTION_SHARED,
					0);
			if (count != 0) {
				activity.tipView.setVisibility(View.VISIBLE);
				activity.tipView.setText(count + "");
			} else {
				activity.tipView.setVisibility(View.INVISIBLE);
			}
		} else if (action.equals(VideoOriListActivity.ACTION_SHARED_REFRESH)) {

		} else if (action.equals(VideoOriListActivity.ACTION_REFRESH_ORI_LIST)) {
			activity.new LoadVideosTask().execute();
		}
	}
}
