package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteVideoClickListener implements View.OnClickListener {
	
	final DeleteVideoClickListener outer;
	private final AlertDialog dialog;

	CancelDeleteVideoClickListener(DeleteVideoClickListener outer,
			AlertDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog, so the entity and the list stay unchanged.
		dialog.dismiss();
	}
}
