/*
 * Closes the delete confirmation dialog opened by DeleteVideoClickListener, leaving the video and
 * the list as they were.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteVideoClickListener implements View.OnClickListener {
	
	final DeleteVideoClickListener parent;
	private final AlertDialog dialog;

	CancelDeleteVideoClickListener(DeleteVideoClickListener parent,
			AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
