/*
 * Runs guidance-screen actions on the looper it is given, chosen by the message code: 1 adds the
 * custom layer, 2 hides it, 3 resets the destination. Any other code is ignored.
 */
package com.dalridor.travel.navigation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

class GuideHandler extends Handler {
    final BNGuideActivity activity;

    GuideHandler(BNGuideActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.addCustomizedLayer();
        } else if (msg.what == 2) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        } else if (msg.what == 3) {
            // Replaces the end node during guidance with a fixed GCJ02 point given as longitude
            // then latitude.
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(new BNRoutePlanNode(116.21142d, 40.85087d, "百度大厦11", null, BNRoutePlanNode.CoordinateType.GCJ02));
        }
    }
}
