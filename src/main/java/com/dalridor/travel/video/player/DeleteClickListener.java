/*
 * Handles the delete button on the player. Each tap builds and shows a fresh confirmation dialog
 * and wires its confirm and cancel views to ConfirmDeleteListener and CancelDeleteListener, each
 * given this listener and the dialog.
 */
package com.dalridor.travel.video.player;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dalridor.travel.R;

class DeleteClickListener implements android.view.View.OnClickListener {

    final PlayerActivity activity;

    DeleteClickListener(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 显示删除提示
        AlertDialog dialog = new AlertDialog.Builder(this.activity.context)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The custom layout is installed after show(), and tv_confirm and tv_cancle are looked up
        // only afterwards because they exist only in that layout.
        dialog.getWindow().setContentView(R.layout.dialog_dele);
        TextView confirm = (TextView) dialog.getWindow().findViewById(
                R.id.tv_confirm);
        confirm.setOnClickListener(new ConfirmDeleteListener(this, dialog));
        TextView cancel = (TextView) dialog.getWindow().findViewById(
                R.id.tv_cancle);
        cancel.setOnClickListener(new CancelDeleteListener(this, dialog));

    }

}
