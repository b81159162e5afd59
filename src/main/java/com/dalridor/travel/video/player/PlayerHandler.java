/*
 * Applies the player's queued UI messages: it shows or hides the header and bottom bars and writes
 * the current and total time texts. Every case reads or writes PlayerActivity fields directly, so
 * messages should only be sent once onCreate has bound those views.
 */
package com.dalridor.travel.video.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerHandler extends Handler {

    final PlayerActivity activity;

    PlayerHandler(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(final Message msg) {

        switch (msg.what) {
            case PlayerActivity.MSG_SHOW_CONTROLS: // show controls
                // Bars are shown only while paused and hidden only while playing, so the delayed
                // hide from onCreate does nothing if playback has stopped by then.
                if (!activity.playing) {
                    activity.headerLayout.setVisibility(View.VISIBLE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case PlayerActivity.MSG_HIDE_CONTROLS: // hide controls
                if (activity.playing) {
                    activity.headerLayout.setVisibility(View.INVISIBLE);
                    activity.bottomLayout
                            .setVisibility(View.INVISIBLE);
                }
                break;

            case PlayerActivity.MSG_UPDATE_PROGRESS: // update progress
                // arg1 holds the total and arg2 the position, as packed by updateListener, and
                // both go through formatTime as seconds.
                activity.currentTimeText.setText(activity.formatTime(msg.arg2));
                activity.totalTimeText.setText(activity.formatTime(msg.arg1));
                break;
        }
    }
}
