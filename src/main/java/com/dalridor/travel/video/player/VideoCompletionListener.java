package com.dalridor.travel.video.player;

import android.media.MediaPlayer;

/**
 * Shows the play icon again when the clip ends.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // prepared stays true, so the next toggle starts the finished clip again from the
        // beginning.
        activity.setButtonStatus(false);
    }
}
