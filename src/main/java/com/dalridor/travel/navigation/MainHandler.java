/*
 * Shows a toast for TTS start (message 1) or TTS end (message 2) and ignores all other codes. The
 * constructor passes no looper, so the handler uses the looper of the thread that creates it.
 */
package com.dalridor.travel.navigation;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final BNMainActivity activity;

    MainHandler(BNMainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.showToastMsg("Handler : TTS play start");
                return;
            case 2:
                this.activity.showToastMsg("Handler : TTS play end");
                return;
            default:
                return;
        }
    }
}
