package com.dalridor.travel.video.recording;

import android.media.MediaPlayer;

/**
 * @类名 拍照录像提示声出错侦听类
 */
class FragmentPlayerErrorListener implements MediaPlayer.OnErrorListener
{
    final RecordingFragment fragment;

    FragmentPlayerErrorListener(RecordingFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Returning false lets MediaPlayer also call the completion listener, which then finds this
     * field null.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra)
    {
        fragment.mediaPlayer.release();
        fragment.mediaPlayer = null;
        return false;
    }
}
