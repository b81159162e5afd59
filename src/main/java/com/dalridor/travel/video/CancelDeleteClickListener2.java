package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteClickListener2 implements View.OnClickListener {
	
	final DeleteClickListener2 outer;
	private final AlertDialog dialog;

	CancelDeleteClickListener2(DeleteClickListener2 outer,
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
