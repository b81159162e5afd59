package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

/**
 * Only closes the confirmation dialog; nothing is deleted.
 */
class CancelDeleteListener2 implements View.OnClickListener {

    final DeleteClickListener3 deleteClick;

    private final AlertDialog dialog;

    CancelDeleteListener2(DeleteClickListener3 deleteClick,
            AlertDialog dialog) {
        this.deleteClick = deleteClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
