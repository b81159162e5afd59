/*
 * Starts sharing one video row. It records the row position on the adapter, then sends a user who
 * is not logged in to LoginActivity, or asks the adapter to open the share dialog with a share URL
 * built from the video's vid.
 */
package com.dalridor.travel.video;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.UploadVideo;
import com.dalridor.travel.login.LoginActivity;

class ShareClickListener implements View.OnClickListener {
    
    final UnshareVideoListAdapter adapter;

    private final int position;

    private final UploadVideo video;

    ShareClickListener(UnshareVideoListAdapter adapter, int position, UploadVideo video) {
        this.adapter = adapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // This is set before the login check, so ShareTask later reads this row once a platform is
        // picked.
        adapter.selectedPosition = position;
        if (BaseApplication.loginUser == null) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            adapter.toShare("http://share.example/carvedio/share/?vid="
                    + video.getVid());
        }
    }
}
