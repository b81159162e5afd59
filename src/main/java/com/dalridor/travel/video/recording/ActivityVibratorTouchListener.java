/*
 * Drives the SOS button from raw touches. Pressing calls onSosPressed and starts the SOS view
 * vibrating; lifting or cancelling calls onSosReleased and stops the vibration.
 */
package com.dalridor.travel.video.recording;

import android.view.MotionEvent;
import android.view.View;

/**
 * @类名 SOS按钮触摸事件处理类
 */
class ActivityVibratorTouchListener implements View.OnTouchListener
{
    final RecordingActivity activity;

    ActivityVibratorTouchListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();

        // A cancelled gesture also releases SOS.
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                activity.onSosPressed();
                activity.sosView.startVibrator();
                break;

            case MotionEvent.ACTION_UP:
                activity.onSosReleased();
                activity.sosView.stopVibrator();
                break;

            case MotionEvent.ACTION_CANCEL:
                activity.onSosReleased();
                activity.sosView.stopVibrator();
                break;

            default:
                break;
        }

        // Returning true consumes every event, moves included, so this view keeps receiving the
        // gesture until its up or cancel arrives.
        return true;
    }
}
