/*
 * Turns a gesture monitor signal into a video capture: a reported change while the activity is
 * recording shows the elapsed time with a gesture-capture note, then calls catchVideo.
 */
package com.dalridor.travel.video.recording;

/**
 * @类名 手势抓拍事件监听类
 */
class ActivityGestureListener implements GestureMonitor.ChangeListener
{
    final RecordingActivity activity;

    ActivityGestureListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void isChanged(boolean changed)
    {
        if (changed)
        {
            if (activity.isRecording)
            {
                activity.setStatusText(DeviceSupport.formatTime(activity.recordSeconds) + " 已手势抓拍");
                activity.catchVideo();
            }
        }
    }
}
