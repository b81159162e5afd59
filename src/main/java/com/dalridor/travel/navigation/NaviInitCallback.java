/*
 * Receives the navigation engine's key check and start-up events and reports each one to the user
 * as a toast. The key check result is stored on the activity before it is shown. A successful
 * start-up also calls the activity's onNaviInitialized.
 */
package com.dalridor.travel.navigation;

import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManager;

class NaviInitCallback implements BaiduNaviManager.NaviInitListener {
    final BNMainActivity activity;

    NaviInitCallback(BNMainActivity activity) {
        this.activity = activity;
    }

    public void onAuthResult(int status, String msg) {
        if (status == 0) {
            this.activity.authMessage = "key校验成功!";
        } else {
            this.activity.authMessage = "key校验失败, " + msg;
        }
        // The toast is posted through runOnUiThread, not shown here. AuthToastRunnable reads
        // authMessage only when it runs, so a newer result stored before then is the one shown.
        this.activity.runOnUiThread(new AuthToastRunnable(this));
    }

    public void initSuccess() {
        Toast.makeText(this.activity, "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
        // The toast comes first, then the activity is told that the engine is ready.
        this.activity.onNaviInitialized();
    }

    public void initStart() {
        Toast.makeText(this.activity, "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
    }

    public void initFailed() {
        Toast.makeText(this.activity, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
    }
}
