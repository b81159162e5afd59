/*
 * Bridges queued messages to VideoListFragment: a message whose what is 0 triggers reloadVideos,
 * which registers the refresh receiver and fetches uploads; other codes are dropped.
 */
package com.dalridor.travel.video;

import android.os.Handler;
import android.os.Message;

class VideoListHandler extends Handler {
	
	final VideoListFragment fragment;

	VideoListHandler(VideoListFragment videoListFragment){
		this.fragment = videoListFragment;
	}
	
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.reloadVideos();
                break;
        }
    }
}
