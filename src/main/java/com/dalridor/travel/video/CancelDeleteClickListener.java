/*
 * Cancel button handler for the per-video delete confirmation dialog: it only dismisses the
 * dialog, leaving the video and the list as they were.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
	final DeleteClickListener parent;
	private final AlertDialog dialog;

	CancelDeleteClickListener(DeleteClickListener parent, AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
