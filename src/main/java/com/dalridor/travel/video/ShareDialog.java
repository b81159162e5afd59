/*
 * Untitled share dialog with four platform entries and a cancel text. Its views are looked up in
 * onCreate, so they exist only after the dialog is first shown. Each platform tap passes the
 * matching SHARE_MEDIA constant to the callback given at construction and then dismisses. setSize
 * widens the cancel text from the width passed in.
 */
package com.dalridor.travel.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private TextView cancelView;
	private RelativeLayout sinaView, wechatView, circleView, qzoneView;
	private ShareCallbacks.ShareCallback shareListener;
	private Context context;
	private int dialogWidth;
	public ShareDialog(Context context, ShareCallbacks.ShareCallback shareListener, int width) {
        super(context);
        this.context = context;
        this.shareListener = shareListener;
        dialogWidth = width;
        // The no-title feature must be requested before any content is set; doing it here puts it
        // ahead of setContentView in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.dialog_share);
		 initViews();
	}
	private void initViews() {
		
		sinaView = (RelativeLayout) findViewById(R.id.rl_sina);
		wechatView = (RelativeLayout) findViewById(R.id.rl_wechat);
		circleView = (RelativeLayout) findViewById(R.id.rl_circle);
		qzoneView = (RelativeLayout) findViewById(R.id.rl_qzone);
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		sinaView.setOnClickListener(this);
		wechatView.setOnClickListener(this);
		circleView.setOnClickListener(this);
		qzoneView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		
	}
	/**
	 * Call only after the dialog has been shown, since cancelView is assigned in onCreate. Integer
	 * division runs first: width 1080 gives 1080/10*9 = 972, and width 15 gives 1*9 = 9.
	 */
	public void setSize() {
		// The cast holds only while the cancel text's parent in dialog_share is a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cancelView.getLayoutParams();
		params.width = dialogWidth/10*9;
		cancelView.setLayoutParams(params);
	}
	public void onClick(View v) {
		// Dispatch is by view id; ids other than the five wired in initViews match no case and do
		// nothing. The callback runs before dismiss, while the dialog is still showing.
		switch (v.getId()) {
		
		case R.id.tv_cancle:
			dismiss();
			break;
		case R.id.rl_sina:
			shareListener.toShare(SHARE_MEDIA.SINA);
			dismiss();
			break;
		case R.id.rl_wechat:
			shareListener.toShare(SHARE_MEDIA.WEIXIN);
			dismiss();
			break;
		case R.id.rl_circle:
			shareListener.toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			dismiss();
			break;
		case R.id.rl_qzone:
			shareListener.toShare(SHARE_MEDIA.QZONE);
			dismiss();
			break;
		}
		
	}

}
