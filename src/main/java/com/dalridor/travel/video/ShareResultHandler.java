/*
 * Turns ShareTask's ready signal into the actual share. It runs on the Looper of the thread that
 * built the adapter, hides the loading dialog, then calls ShareHelper.directShare.
 */
package com.dalridor.travel.video;

import android.os.Handler;
import android.os.Message;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.util.ShareHelper;

class ShareResultHandler extends Handler {
    
    final UnshareVideoListAdapter adapter;

    ShareResultHandler(UnshareVideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // share content is ready
        case UnshareVideoListAdapter.MSG_SHARE_READY:
            ((BaseActivity) adapter.context).dismissLoadingDialog();
            // ShareTask wrote the platform, bitmap and title before sending the message, and
            // toShare stored the URL before the dialog opened.
            ShareHelper.directShare(adapter.context, adapter.shareMedia, adapter.shareListener, 
            		adapter.shareBitmap, adapter.shareUrl, adapter.shareTitle);
            break;

        default:
            break;
        }
    }
}
