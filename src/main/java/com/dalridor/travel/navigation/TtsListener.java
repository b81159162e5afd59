/*
 * Receives TTS play start and play end events and ignores both, because its two callbacks have
 * empty bodies.
 */
package com.dalridor.travel.navigation;

import com.baidu.navisdk.adapter.BaiduNaviManager;

class TtsListener implements BaiduNaviManager.TTSPlayStateListener {
    final BNMainActivity activity;

    TtsListener(BNMainActivity activity) {
        this.activity = activity;
    }

    public void playStart() {
    }

    public void playEnd() {
    }
}
