/*
 * Opens a custom delete-confirmation dialog for one uploaded video when its row's delete area is
 * tapped. It wires the dialog's confirm text to ConfirmDeleteUploadedListener and its cancel text
 * to CancelDeleteUploadedListener, and both share this listener and the same dialog.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.UploadVideo;

class DeleteUploadedClickListener implements View.OnClickListener {

    final UnshareVideoListAdapter adapter;

    private final UploadVideo video;

    DeleteUploadedClickListener(UnshareVideoListAdapter adapter,
            UploadVideo video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                .create();
        // Taps outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite an earlier setContentView; the
        // findViewById calls below depend on dialog_dele being in place.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_dele);
        TextView confirmView = (TextView) dialog.getWindow().findViewById(
                R.id.tv_confirm);
        confirmView.setOnClickListener(new ConfirmDeleteUploadedListener(this, dialog, video));
        TextView cancelView = (TextView) dialog.getWindow().findViewById(
                R.id.tv_cancle);
        cancelView.setOnClickListener(new CancelDeleteUploadedListener(this, dialog));
    }
}
