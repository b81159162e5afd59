package com.dalridor.travel.video.player;

/**
 * Brings the play icon in step with the player.
 */
class UpdateRunnable implements Runnable {
    final VideoPlayerActivity activity;

    UpdateRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the player's state when it runs, not the state at the time it was posted.
        activity.setButtonStatus(activity.controller.isPlaying());
    }
}
