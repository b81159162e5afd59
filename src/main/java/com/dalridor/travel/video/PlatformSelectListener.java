/*
 * Receives the platform picked in the share dialog. It shows a loading dialog on the hosting
 * activity, which must be a BaseActivity, and starts a ShareTask on a new thread to prepare the
 * share content for that platform.
 */
package com.dalridor.travel.video;

import android.util.Log;

import com.dalridor.travel.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

class PlatformSelectListener implements ShareCallbacks.ShareCallback {

    final UnshareVideoListAdapter adapter;

    PlatformSelectListener(UnshareVideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void toShare(SHARE_MEDIA platform) {
        Log.i("platform", "platform" + platform.toString());
        ((BaseActivity) adapter.context).showLoadingDialog("请稍等...");
        new Thread(new ShareTask(this, platform)).start();
    }
}
