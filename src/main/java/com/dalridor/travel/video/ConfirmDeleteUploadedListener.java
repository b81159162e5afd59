/*
 * Handles the confirm text of the delete dialog. It closes the dialog, then asks the server to
 * delete the uploaded video by its vid, passing along the adapter's context and fragment.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

import com.dalridor.travel.entity.UploadVideo;
import com.dalridor.travel.network.ServerApi;

class ConfirmDeleteUploadedListener implements View.OnClickListener {

    final DeleteUploadedClickListener clickListener;

    private final AlertDialog dialog;

    private final UploadVideo video;

    ConfirmDeleteUploadedListener(DeleteUploadedClickListener clickListener,
            AlertDialog dialog, UploadVideo video) {
        this.clickListener = clickListener;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The context and fragment are read through the parent click listener's adapter at click
        // time, not captured when the dialog opened.
        ServerApi.delUploadVideo(clickListener.adapter.context, clickListener.adapter.fragment, 
                video.getVid());
    }
}
