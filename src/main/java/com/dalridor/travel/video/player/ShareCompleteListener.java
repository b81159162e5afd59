/*
 * Records a finished share on the event video. It marks the video as shared, saves it and
 * broadcasts the event-list refresh action so the lists redraw.
 */
package com.dalridor.travel.video.player;

import android.content.Intent;

import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.ShareHelper;
import com.dalridor.travel.video.VideoActions;

class ShareCompleteListener implements ShareHelper.ShareCallback {

    final PlayerActivity activity;

    ShareCompleteListener(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(int code) {

        // 1 is the value that records a share; other values change nothing.
        if (code == 1) {

            // The cast holds because sharing is only offered for event videos, through
            // UploadClickListener.
            EventVideoEntity event = (EventVideoEntity) this.activity.video;

            event.isShared = true;
            event.save();

            // 更新界面
            final Intent intent = new Intent();
            intent.setAction(VideoActions.ACTION_REFRESH_EVENT_LIST);
            this.activity.context.sendBroadcast(intent);

        }

    }
}
