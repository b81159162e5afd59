/*
 * Builds a centred loading dialog from the loading_progress layout in the CustomProgressDialog
 * style, with a message from a string resource or a String. The message constructors and
 * createDialog call setContentView before they look up id_tv_loadingmsg, because the text view
 * exists only once the content is set. The two plain constructors leave both content and message
 * to the caller.
 */
package com.dalridor.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dalridor.travel.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The message text is taken from the string resource resid2.
	 */
	public LoadingDialog(Context context, int resid1, int resid2) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.loading_progress);
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(resid2);
		// Centres the dialog by changing the window's live attributes object.
		getWindow().getAttributes().gravity=Gravity.CENTER;
	}
	
	public LoadingDialog(Context context, String msg) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.loading_progress);
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(msg);
		getWindow().getAttributes().gravity=Gravity.CENTER;
	}

	public static LoadingDialog createDialog(Context context, int messageId) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.loading_progress);
		((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).setText(messageId);
		// Same setup as the message constructors, but the caller gives the theme constructor no
		// style choice here.
		dialog.getWindow().getAttributes().gravity=Gravity.CENTER;
		return dialog;
	}
}
