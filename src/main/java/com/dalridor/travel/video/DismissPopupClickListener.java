package com.dalridor.travel.video;

import android.view.View;

/**
 * Closes the activity's dialog and does nothing else.
 */
class DismissPopupClickListener implements View.OnClickListener {
	final VedioListActivity activity;

	DismissPopupClickListener(VedioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
