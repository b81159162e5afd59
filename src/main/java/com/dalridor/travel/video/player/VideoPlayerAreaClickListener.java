package com.dalridor.travel.video.player;

import android.view.View;

/**
 * A tap on the picture pauses a playing clip or plays a paused one.
 */
class VideoPlayerAreaClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    VideoPlayerAreaClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setButtonStatus(activity.controller.toggle());
    }
}
