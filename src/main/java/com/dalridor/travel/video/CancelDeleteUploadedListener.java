/*
 * Dismisses the delete-confirmation dialog built by DeleteUploadedClickListener when its cancel
 * text is tapped, so no delete request is sent.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteUploadedListener implements View.OnClickListener {

    final DeleteUploadedClickListener deleteClick;

    private final AlertDialog dialog;

    CancelDeleteUploadedListener(DeleteUploadedClickListener deleteClick,
            AlertDialog dialog) {
        this.deleteClick = deleteClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
