package com.dalridor.travel.video.recording;

import java.util.TimerTask;

/**
 * @类名 录像计时器任务类
 */
class ActivityTimerTask extends TimerTask
{
    final RecordingActivity activity;

    ActivityTimerTask(RecordingActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs on the timer thread, so the label is updated and the second counted through the
     * handler, on the UI thread that reads the counter.
     */
    @Override
    public void run()
    {
        activity.handler.sendEmptyMessage(4);
    }
}
