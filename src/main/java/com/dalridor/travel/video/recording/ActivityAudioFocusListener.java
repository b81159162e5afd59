/*
 * Accepts audio focus change callbacks registered for the recording activity and takes no action
 * for any focus change value it receives.
 */
package com.dalridor.travel.video.recording;

import android.media.AudioManager;

/**
 * @类名 音频焦点变化监听类，焦点变化时不做处理
 */
class ActivityAudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    final RecordingActivity activity;

    ActivityAudioFocusListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {

    }
}
