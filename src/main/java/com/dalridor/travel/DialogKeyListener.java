/*
 * Back-key handler for BaseActivity's progress dialogs. When Back goes down it dismisses the
 * loading dialog, cancels any unfinished request task with interruption, and finishes the
 * activity.
 */
package com.dalridor.travel;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final BaseActivity activity;
	DialogKeyListener(BaseActivity act){
		activity=act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.dismissLoadingDialog();
			}
			if (activity.dataRequestTask != null && activity.dataRequestTask.getStatus() != AsyncTask.Status.FINISHED) {
				activity.dataRequestTask.cancel(true);
			}
			activity.finish();
		}
        // Returns true for every key, so the dialog consumes all key events, including Back up and
        // keys that are ignored here.
        return true;
	}
}
