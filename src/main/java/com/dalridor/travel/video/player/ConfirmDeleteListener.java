/*
 * Runs when the user confirms deletion in the dialog built by DeleteClickListener. It closes the
 * dialog, starts the player's delete task for the video's type and broadcasts a list refresh. The
 * runtime type of the activity's video object decides both the task and the refresh action.
 */
package com.dalridor.travel.video.player;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.VideoActions;
import com.dalridor.travel.video.VideoOriListActivity;

class ConfirmDeleteListener implements android.view.View.OnClickListener {

    final DeleteClickListener clickListener;
    private final AlertDialog dialog;

    ConfirmDeleteListener(final DeleteClickListener clickListener, final AlertDialog dialog) {
        super();
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        dialog.dismiss();

        // The event test comes first, so an object matching both types takes the event path. If
        // video is neither type, only the dialog is closed.
        if (this.clickListener.activity.video instanceof EventVideoEntity) {

            // The task is an inner class of PlayerActivity, so it is created against that
            // instance, and it finishes that player when it completes.
            this.clickListener.activity.new DeleteEventVideoTask()
                    .execute((EventVideoEntity) this.clickListener.activity.video);

            // 更新界面
            final Intent intent = new Intent();
            intent.setAction(VideoActions.ACTION_REFRESH_EVENT_LIST);
            // The refresh goes out as soon as the task is started, not when the background
            // deletion ends.
            this.clickListener.activity.context.sendBroadcast(intent);

        } else if (this.clickListener.activity.video instanceof VideoEntity) {

            this.clickListener.activity.new DeleteVideoTask()
                    .execute((VideoEntity) this.clickListener.activity.video);

            // 更新界面
            final Intent intent = new Intent();
            intent.setAction(VideoOriListActivity.ACTION_REFRESH_ORI_LIST);
            this.clickListener.activity.context.sendBroadcast(intent);
        }

    }
}
