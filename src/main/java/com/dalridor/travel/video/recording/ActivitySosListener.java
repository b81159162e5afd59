/*
 * When the SOS view reports that its vibration has stopped, the activity's SOS release handling
 * runs; the stopped flag itself is ignored.
 */
package com.dalridor.travel.video.recording;

import com.dalridor.travel.ui.widget.SosView;

/**
 * @类名 SOS振动停止事件处理类
 */
class ActivitySosListener implements SosView.VibratorListener
{
    final RecordingActivity activity;

    ActivitySosListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void vibratorStop(boolean stopped)
    {
        activity.onSosReleased();
    }
}
