/*
 * Reacts to guidance events: when guidance ends it closes the guide activity, and for every other
 * action it logs the action type, both arguments and the object.
 */
package com.dalridor.travel.navigation;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class GuideNavListener implements BNRouteGuideManager.OnNavigationListener {
    final BNGuideActivity activity;

    GuideNavListener(BNGuideActivity activity) {
        this.activity = activity;
    }

    public void onNaviGuideEnd() {
        this.activity.finish();
    }

    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
        if (actionType == 0) {
            // Action type 0 gets this extra arrival line before the general line below, so it is
            // logged twice.
            Log.i(this.activity.className, "notifyOtherAction actionType = " + actionType + ",导航到达目的地！");
        }
        Log.i(this.activity.className, "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj.toString());
    }
}
