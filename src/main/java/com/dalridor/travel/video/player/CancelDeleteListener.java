/*
 * Closes the delete confirmation dialog when its cancel button is tapped. Nothing is deleted, and
 * the player screen stays open as it was.
 */
package com.dalridor.travel.video.player;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteListener implements android.view.View.OnClickListener {

    final DeleteClickListener clickListener;
    private final AlertDialog dialog;

    CancelDeleteListener(final DeleteClickListener clickListener, final AlertDialog dialog) {
        super();
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
