/*
 * Confirm handler that closes the activity's dialog field and starts the activity's
 * DeleteVideosTask with true as its only argument.
 */
package com.dalridor.travel.video;

import android.view.View;

class DeleteSharedClickListener implements View.OnClickListener {
	final VedioListActivity activity;

	DeleteSharedClickListener(VedioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.new DeleteVideosTask().execute(new Boolean[]{true});
	}
}
