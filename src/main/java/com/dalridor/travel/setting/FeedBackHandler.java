package com.dalridor.travel.setting;

import android.os.Handler;

/**
 * The feedback screen's handler on the main thread; nothing sends it messages.
 */
class FeedBackHandler extends Handler {

    final FeedBackActivity feedBackActivity;

    /**
     * Built with no looper given, so it runs on the thread that creates it.
     */
    FeedBackHandler(FeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }
}
