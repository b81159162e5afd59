/*
 * Hands its whole screen to Baidu's route guidance manager, which builds the view in onCreate and
 * reports guidance events to a GuideNavListener bound to this activity; back presses go to the
 * manager as well.
 */
package com.dalridor.travel.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * Baidu navigation's guidance along the route BNMainActivity planned; it closes when guidance
 * ends (back ends it).
 */
public class BNGuideActivity extends Activity {
    String className = BNGuideActivity.class.getSimpleName();
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BNRouteGuideManager.getInstance().onCreate(this, new GuideNavListener(this)));
        handler = new GuideHandler(this, getMainLooper());
    }

    void addCustomizedLayer() {
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone does not finish the activity here.
        BNRouteGuideManager.getInstance().onBackPressed();
    }
}
