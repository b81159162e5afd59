/*
 * Builds the share content once a platform is picked in the share dialog. It takes a bitmap of the
 * event's picture, a title from the event's time and place, and the URL saved by
 * PlayerActivity.toShare. It then hands them to ShareHelper.directShare with the activity's
 * completion listener.
 */
package com.dalridor.travel.video.player;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.ImageUtil;
import com.dalridor.travel.util.ShareHelper;
import com.dalridor.travel.video.ShareCallbacks;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;

class ShareActionCallback implements ShareCallbacks.ShareCallback {

    final PlayerActivity activity;

    ShareActionCallback(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void toShare(SHARE_MEDIA platform) {

        Log.i("platform", "platform" + platform.toString());
        String title;

        // The cast assumes an event video; the share path is only reached from UploadClickListener
        // for an EventVideoEntity.
        Bitmap bitmap = ImageUtil.getimage(((EventVideoEntity) this.activity.video).picture);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时mm分");
        // time is a long, which SimpleDateFormat.format accepts as epoch milliseconds.
        String date = sdf.format(((EventVideoEntity) this.activity.video).time);
        String string2 = String.format(this.activity.context.getResources().getString(R.string.video_location), (((EventVideoEntity) this.activity.video).city + ((EventVideoEntity) this.activity.video).street));
        title = (date + string2 + " 发生大事了");

        ShareHelper.directShare(activity.context, platform, activity.shareListener, bitmap,
                this.activity.shareUrl, title);

    }
}
