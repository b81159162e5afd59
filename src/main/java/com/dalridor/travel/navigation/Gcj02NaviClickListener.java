/*
 * Starts navigation with GCJ02 coordinates when its view is clicked, but only after the navigation
 * engine reports it is initialised; clicks before that do nothing.
 */
package com.dalridor.travel.navigation;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

class Gcj02NaviClickListener implements View.OnClickListener {
    final BNMainActivity activity;

    Gcj02NaviClickListener(BNMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (BaiduNaviManager.isNaviInited()) {
            this.activity.startNavi(BNRoutePlanNode.CoordinateType.GCJ02);
        }
    }
}
