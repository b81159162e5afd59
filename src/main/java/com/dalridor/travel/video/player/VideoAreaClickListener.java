package com.dalridor.travel.video.player;

/**
 * A tap on the picture does what the play button does.
 */
class VideoAreaClickListener extends PlayClickListener {

    /**
     * All behaviour comes from PlayClickListener; this only passes the activity on.
     */
    VideoAreaClickListener(PlayerActivity activity) {
        super(activity);
    }
}
