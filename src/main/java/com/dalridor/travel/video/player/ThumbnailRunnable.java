/*
 * Passes the video view and a new JPEG path, named by the current time in milliseconds, to
 * DeviceSupport.saveThumb. It stores that path on the activity and then uploads the file.
 */
package com.dalridor.travel.video.player;

import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.video.recording.DeviceSupport;

class ThumbnailRunnable implements Runnable {

    final PlayerActivity activity;

    ThumbnailRunnable(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {

        // 截图并保存
        activity.thumbnailPath = AppConfig.IMAGE_DIR + "/" + System.currentTimeMillis()
                + ".jpg";
        DeviceSupport.saveThumb(activity.videoView, activity.thumbnailPath);

        // thumbnailPath must be set before the upload, because requestData later passes it on as
        // pictureShotPath.
        activity.uploadPicture(activity.thumbnailPath);

    }
}
