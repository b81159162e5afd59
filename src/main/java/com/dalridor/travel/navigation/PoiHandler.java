/*
 * Logs TTS play start (message 1) and play end (message 2) under the "navigation" tag and ignores
 * other codes. With no looper passed, it uses the creating thread's looper.
 */
package com.dalridor.travel.navigation;

import android.os.Handler;
import android.os.Message;

import com.dalridor.travel.util.ErrorLog;

class PoiHandler extends Handler {
    final PoiSearchActivity activity;

    PoiHandler(PoiSearchActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ErrorLog.makeLog("navigation", "Handler : TTS play start");
                return;
            case 2:
                ErrorLog.makeLog("navigation", "Handler : TTS play end");
                return;
            default:
                return;
        }
    }
}
