/*
 * Handler that lets other code ask SettingActivity to refresh its WeChat switch by sending message
 * 1. syncWechatSwitch then runs on the thread whose Looper this handler was created on.
 */
package com.dalridor.travel.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SettingHandler extends Handler{

    final SettingActivity settingActivity;

    SettingHandler(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Logs the thread id to show which thread handles the message; any other message
                // code passes through untouched.
                Log.d("SettingActivity", "The Handler thread id = " + Thread.currentThread().getId() + "/n");
                settingActivity.syncWechatSwitch();
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
