/*
 * Confirm handler that closes the activity's dialog field and starts the activity's
 * DeleteVideosTask with false as its only argument.
 */
package com.dalridor.travel.video;

import android.view.View;

class DeleteUnsharedClickListener implements View.OnClickListener {
	final VedioListActivity activity;

	DeleteUnsharedClickListener(VedioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.new DeleteVideosTask().execute(new Boolean[]{false});
	}
}
