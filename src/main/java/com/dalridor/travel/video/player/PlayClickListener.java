package com.dalridor.travel.video.player;

import android.view.View;

/**
 * Pauses a playing clip and shows the controls, or plays a paused one and hides them after 2 s.
 */
class PlayClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean playing = activity.controller.toggle();
        // toggle returns the new state, so the button follows the player, even when an unprepared
        // clip did not start.
        activity.setButtonStatus(playing);
        if (playing) {
            // hide the controls
            activity.handler.sendEmptyMessageDelayed(PlayerActivity.MSG_HIDE_CONTROLS, 2000);
        } else {
            // show the controls
            activity.handler.sendEmptyMessage(PlayerActivity.MSG_SHOW_CONTROLS);
        }
    }
}
