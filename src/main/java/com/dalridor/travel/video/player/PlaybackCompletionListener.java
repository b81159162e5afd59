/*
 * When playback ends, marks the player as stopped and then queues a message that shows the header
 * and bottom bars.
 */
package com.dalridor.travel.video.player;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayerActivity activity;

    PlaybackCompletionListener(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        // This must come first: PlayerHandler shows the bars only while playing is false.
        activity.setButtonStatus(false);
        // show controls
        activity.handler.sendEmptyMessage(PlayerActivity.MSG_SHOW_CONTROLS);
    }
}
