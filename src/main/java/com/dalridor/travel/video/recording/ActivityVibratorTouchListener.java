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

        // 0, 1 and 3 are the ACTION_DOWN, ACTION_UP and ACTION_CANCEL codes, so a cancelled
        // gesture also releases SOS.
        switch (action)
        {
            case 0:
                activity.onSosPressed();
                activity.sosView.startVibrator();
                break;

            case 1:
                activity.onSosReleased();
                activity.sosView.stopVibrator();
                break;

            case 3:
                activity.onSosReleased();
                activity.sosView.stopVibrator();
                break;

            default:
                break;
        }

        // Consumes every event so the press-release sequence reaches this listener.
        return true;
    }
}
