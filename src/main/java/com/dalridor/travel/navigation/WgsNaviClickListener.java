/*
 * Starts navigation with WGS84 coordinates when its view is clicked, but only after the navigation
 * engine reports it is initialised; clicks before that do nothing.
 */
package com.dalridor.travel.navigation;

import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

class WgsNaviClickListener implements View.OnClickListener {
    final BNMainActivity activity;

    WgsNaviClickListener(BNMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (BaiduNaviManager.isNaviInited()) {
            this.activity.startNavi(BNRoutePlanNode.CoordinateType.WGS84);
        }
    }
}
