/*
 * Shows a guide overlay on the look-after list screen. For a message with what 3, it builds an
 * image tip and highlights the activity's addText view with a circle, with the tip below it. It
 * then stores the GuideView on the activity, so GuideDismissListener can hide it, and shows it.
 */
package com.dalridor.travel.lookafter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalridor.travel.R;
import com.dalridor.travel.ui.widget.GuideView;

class GuideTipHandler extends Handler {
    final LookafterListActivity activity;

    /**
     * Overriding dispatchMessage handles each message here directly; codes other than 3 do
     * nothing.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch(msg.what){
			case 3:
				ImageView guideTipImage=new ImageView(LookafterListActivity.currentContext);
	            guideTipImage.setImageResource(R.drawable.icon_add_tip);
	            guideTipImage.setScaleType(ImageView.ScaleType.FIT_START);
	            guideTipImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
				// The background 0xcc000000 is ARGB black with alpha 0xcc (204 of 255), so it is
				// about 80% opaque.
				activity.guideView=GuideView.Builder.newInstance(LookafterListActivity.currentContext)
		                .setTargetView(this.activity.addText)
		                .setCustomGuideView(guideTipImage)
		                .setOffset(0, 0)
		                .showOnce(true)
		                .setDirction(GuideView.Direction.BOTTOM)
		                .setShape(GuideView.Shape.CIRCULAR)
		                .setBgColor(0xcc000000)
		                .setOnclickListener(new GuideDismissListener(this))
		                .build();
				activity.guideView.show();
				break;
			default:
				break;
			}
    }

    GuideTipHandler(LookafterListActivity activity) {
        super();
        this.activity = activity;
    }
}
