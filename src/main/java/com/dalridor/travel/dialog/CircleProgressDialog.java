/*
 * Shows a non-cancelable, centered dialog that hosts a circular progress view. The first hint text
 * is fixed when the dialog is built. The second hint and the progress value are updated together
 * through setProgress. Back and home key presses are consumed while the dialog is showing.
 */
package com.dalridor.travel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import com.dalridor.travel.R;
import com.dalridor.travel.ui.widget.CircleProgressView;

public class CircleProgressDialog extends Dialog {
	private CircleProgressView progressView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}
	public CircleProgressDialog(Context context) {
		this(context,0);
	}
	
	public CircleProgressDialog(Context context, int theme) {
		this(context, theme, null);
	}
	public CircleProgressDialog(Context context, int theme,String str) {
		// A theme of 0, which the one- and two-argument constructors pass, selects the
		// CustomProgressDialog style; any other value is used as given.
		super(context, theme == 0 ? R.style.CustomProgressDialog : theme);
		setContentView(R.layout.loading_progress_circle);
		progressView=(CircleProgressView) findViewById(R.id.circleProgressbar);
		
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// The two-argument constructor passes null here as the first hint.
		progressView.setmTxtHint1(str);
	}

	public void setProgress(int progress,String str){
		progressView.setmTxtHint2(str);
		progressView.setProgress(progress);
	}
	//屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:{
			return true;
		}
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
