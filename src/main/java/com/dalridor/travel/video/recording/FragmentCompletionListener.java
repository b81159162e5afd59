package com.dalridor.travel.video.recording;

import android.media.MediaPlayer;

import com.dalridor.travel.R;

/**
 * @类名 提示声播放结束的监听类
 */
class FragmentCompletionListener implements MediaPlayer.OnCompletionListener
{
    final RecordingFragment fragment;
    private final int resId;

    FragmentCompletionListener(RecordingFragment fragment, int resId)
    {
        this.fragment = fragment;
        this.resId = resId;
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {
        // After the start cue, recording service begins only if recording is still on; the stop
        // branch does nothing, so unlike the activity version nothing is closed.
        if (this.resId == R.raw.start)
        {
            fragment.soundPlayed = true;

            if (fragment.isRecording)
            {
                fragment.startRecordService();
            }
        }
        else if (this.resId == R.raw.stop)
        {
        }

        // Releasing and nulling the player lets later checks see no sound, and audio focus is
        // given back.
        // After a cue error the error listener has already released and nulled it.
        if (fragment.mediaPlayer != null)
        {
            fragment.mediaPlayer.release();
            fragment.mediaPlayer = null;
        }
        fragment.audioManager.abandonAudioFocus(fragment.audioFocusListener);
    }
}
