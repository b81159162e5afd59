/*
 * Answers the VideoListFragment refresh broadcast by asking ServerApi for the uploaded videos
 * again, with the fragment as callback, so results arrive in its requestData; other actions are
 * ignored.
 */
package com.dalridor.travel.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalridor.travel.network.ServerApi;

class VideoRefreshReceiver extends BroadcastReceiver {
	
	final VideoListFragment fragment;
	
	VideoRefreshReceiver(final VideoListFragment videoListFragment){
		this.fragment = videoListFragment;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(VideoListFragment.actionRefreshList)) {
            ServerApi.getUploadVideo(fragment.context, fragment);
        }
    }
}
