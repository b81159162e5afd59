/*
 * Handler for the cancel button of the reading-tip dialog; it only dismisses the dialog and never
 * touches the activity it holds.
 */
package com.dalridor.travel;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final AlertDialog dialog;
	
	DismissClickListener(MainActivity act,AlertDialog dialog){
		activity=act;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
