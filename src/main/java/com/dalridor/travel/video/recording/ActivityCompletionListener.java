package com.dalridor.travel.video.recording;

import android.media.MediaPlayer;

import com.dalridor.travel.R;

/**
 * @类名 提示声播放结束的监听类
 */
class ActivityCompletionListener implements MediaPlayer.OnCompletionListener
{
    final RecordingActivity activity;
    private final int resId;

    ActivityCompletionListener(RecordingActivity activity, int resId)
    {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {
        // The start cue finishing marks the sound as played, and the record service starts only if
        // recording is still on by then.
        if (this.resId == R.raw.start)
        {
            activity.soundPlayed = true;

            if (activity.isRecording)
            {
                activity.startRecordService();
            }
        }
        else if (this.resId == R.raw.stop || this.resId == R.raw.stop_without_record)
        {
            activity.finish();
        }

        // The player is nulled so later checks see no sound in progress.
        // After a cue error the error listener has already released and nulled it.
        if (activity.mediaPlayer != null)
        {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        activity.audioManager.abandonAudioFocus(activity.audioFocusListener);
    }
}
