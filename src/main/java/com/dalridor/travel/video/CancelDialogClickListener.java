/*
 * Dismisses the dialog held in the activity's dialog field when the bound view is clicked.
 */
package com.dalridor.travel.video;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final VideoOriListActivity activity;

	CancelDialogClickListener(VideoOriListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
