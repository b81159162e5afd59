/*
 * Saves the video-recording checkbox state into AppConfig on every change; the fragment restores
 * the checkbox from it when its views are built.
 */
package com.dalridor.travel.accident;

import android.widget.CompoundButton;

import com.dalridor.travel.config.AppConfig;

class VideoRecordListener implements CompoundButton.OnCheckedChangeListener {
    final VideoNavigationFragment fragment;

    VideoRecordListener(VideoNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppConfig.getConfig(fragment.context).setVideoRecord(b);
    }
}
