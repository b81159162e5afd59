/*
 * Handles the upload or share button for event videos, choosing among the login screen, a
 * missing-file notice, the upload editor and the share dialog. For a VideoEntity nothing happens,
 * and initViews hides the button for those anyway.
 */
package com.dalridor.travel.video.player;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.upload.UploadEditActivity;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.ToastUtil;

class UploadClickListener implements android.view.View.OnClickListener {

    final PlayerActivity activity;

    UploadClickListener(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        if (this.activity.video instanceof EventVideoEntity) {

            EventVideoEntity uploadEvent = (EventVideoEntity) this.activity.video;

            // Login is checked before the file, so a logged-out user is sent to the login screen
            // even if the recording is gone.
            if (BaseApplication.loginUser == null) {
                Intent it = new Intent(this.activity.context,
                        LoginActivity.class);
                this.activity.context.startActivity(it);
            } else {

                if (!FileUtil.fileIsExists(uploadEvent.savedPath)) {
                    ToastUtil.show(this.activity.context, "文件不存在，无法上传！");
                } else {

                    // Status 2 is the uploaded state that initViews labels as share. Any other
                    // value opens UploadEditActivity with the event.
                    if (uploadEvent.uploadStatus != 2) {

                        Intent intent = new Intent(this.activity.context,
                                UploadEditActivity.class);
                        intent.putExtra("video", uploadEvent);
                        this.activity.context.startActivity(intent);

                    } else {
                        if (BaseApplication.loginUser == null) {
                            Intent it = new Intent(this.activity.context,
                                    LoginActivity.class);
                            this.activity.context.startActivity(it);
                        } else {
                            // toShare stores shareURL on the activity, where ShareActionCallback
                            // reads it once a platform is chosen.
                            this.activity.toShare(uploadEvent.shareURL);
                        }
                    }
                }

            }
        }
    }
}
