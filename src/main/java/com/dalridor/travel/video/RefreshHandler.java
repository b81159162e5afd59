/*
 * Routes queued messages to the VideoActions fragment: a message whose what is 0 makes it refresh
 * its videos, and any other code is ignored.
 */
package com.dalridor.travel.video;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final VideoActions fragment;

    RefreshHandler(VideoActions fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.refreshVideos();
                break;
        }
    }
}
