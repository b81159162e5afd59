package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

import com.dalridor.travel.entity.UploadVideo;
import com.dalridor.travel.network.ServerApi;

/**
 * Closes the dialog and asks the server to delete the video by vid. The result is delivered to the
 * adapter's fragment.
 */
class ConfirmDeleteListener2 implements View.OnClickListener {

    final DeleteClickListener3 clickListener;

    private final AlertDialog dialog;

    private final UploadVideo video;

    ConfirmDeleteListener2(DeleteClickListener3 clickListener,
            AlertDialog dialog, UploadVideo video) {
        this.clickListener = clickListener;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ServerApi.delUploadVideo(clickListener.adapter.context, clickListener.adapter.fragment, 
                video.getVid());
    }
}
