/*
 * Click handler for the confirm button of the reading-tip dialog. It closes the dialog, then opens
 * the system accessibility settings screen from the given activity.
 */
package com.dalridor.travel;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AccessibilitySettingsClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final AlertDialog dialog;
	
	AccessibilitySettingsClickListener(MainActivity act,AlertDialog dialog){
		activity=act;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		// Any exception from starting the settings screen is printed and swallowed. The app keeps
		// running and the dialog is already closed.
		try{
			Intent intent=new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
			activity.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
