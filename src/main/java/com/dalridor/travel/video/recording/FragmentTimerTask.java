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
     * Posts the clock refresh to the UI thread, then counts the second on the timer thread.
     */
    @Override
    public void run()
    {
        fragment.handler.sendEmptyMessage(4);
        fragment.recordSeconds = fragment.recordSeconds + 1;
    }
}
