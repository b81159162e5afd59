/*
 * Opens UploadVideoShowActivity when a row's thumbnail is tapped, passing the video's vid as the
 * vid extra and starting it from the adapter's context.
 */
package com.dalridor.travel.video;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.entity.UploadVideo;

class VideoDetailClickListener implements View.OnClickListener {
    
    final UnshareVideoListAdapter adapter;

    private final UploadVideo video;

    VideoDetailClickListener(UnshareVideoListAdapter adapter, UploadVideo video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UploadVideoShowActivity.class);
        intent.putExtra("vid", video.getVid());
        adapter.context.startActivity(intent);
    }
}
