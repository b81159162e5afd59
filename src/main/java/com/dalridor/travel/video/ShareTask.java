/*
 * Runs once per platform choice on a thread started by PlatformSelectListener. It reads the row at
 * the adapter's selectedPosition and writes shareBitmap, shareTitle and shareMedia straight into
 * adapter fields. Sending MSG_SHARE_READY last is what lets ShareResultHandler read those fields
 * only after all of them are set.
 */
package com.dalridor.travel.video;

import com.dalridor.travel.util.ImageUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Loads the thumbnail and builds the share title of the selected video off
 * the main thread, then notifies the adapter's handler.
 */
class ShareTask implements Runnable {

    final PlatformSelectListener listener;

    private final SHARE_MEDIA media;

    ShareTask(PlatformSelectListener listener, SHARE_MEDIA media) {
        this.listener = listener;
        this.media = media;
    }

    @Override
    public void run() {
        listener.adapter.shareBitmap = ImageUtil
                .netPicToBmp(listener.adapter.videos.get(
                        listener.adapter.selectedPosition).getSlt());
        listener.adapter.shareTitle = "";
        // The title is the crawl time directly followed by the address, with no separator, then a
        // space and the fixed suffix; a null address appears as the text null.
        listener.adapter.shareTitle = listener.adapter.videos.get(
                listener.adapter.selectedPosition).getCrawl_datetime();
        String location = listener.adapter.videos.get(
                listener.adapter.selectedPosition).getAddress();
        listener.adapter.shareTitle += location + " 发生大事了";
        listener.adapter.shareMedia = media;
        listener.adapter.handler.sendEmptyMessage(UnshareVideoListAdapter.MSG_SHARE_READY);
    }
}
