package com.dalridor.travel.video.recording;

import java.util.TimerTask;

/**
 * @类名 录像计时器任务类
 */
class FragmentTimerTask extends TimerTask
{
    final RecordingFragment fragment;

    FragmentTimerTask(RecordingFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Runs on the timer thread, so the label is updated and the second counted through the
     * handler, on the UI thread that reads the counter.
     */
    @Override
    public void run()
    {
        fragment.handler.sendEmptyMessage(4);
    }
}
