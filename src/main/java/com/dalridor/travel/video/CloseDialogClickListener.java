/*
 * Closes the activity's current dialog on click and changes nothing else in the activity.
 */
package com.dalridor.travel.video;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final VideoOriListActivity activity;

	CloseDialogClickListener(VideoOriListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
