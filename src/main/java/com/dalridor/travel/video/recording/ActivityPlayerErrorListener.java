package com.dalridor.travel.video.recording;

import android.media.MediaPlayer;

/**
 * @类名 拍照录像提示声出错侦听类
 */
class ActivityPlayerErrorListener implements MediaPlayer.OnErrorListener
{
    final RecordingActivity activity;

    ActivityPlayerErrorListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Frees the cue player on error; returning false lets MediaPlayer also call its completion
     * listener, which then finds this field null.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra)
    {
        activity.mediaPlayer.release();
        activity.mediaPlayer = null;
        return false;
    }
}
