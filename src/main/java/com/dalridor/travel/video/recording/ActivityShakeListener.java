/*
 * Handles a detected shake by turning the shake sensor off, showing the elapsed time with a
 * collision-capture note, capturing video and then turning the sensor back on, so the capture runs
 * with shake detection off.
 */
package com.dalridor.travel.video.recording;

/**
 * @类名 摇晃手机抓拍处理监听类
 */
class ActivityShakeListener implements ShakeDetector.ShakeListener
{
    final RecordingActivity activity;

    ActivityShakeListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShake(double acce)
    {
        activity.stopShakeSensor();
        //录像抓拍结果显示
        activity.setStatusText(DeviceSupport.formatTime(activity.recordSeconds) + " 已碰撞抓拍");
        activity.catchVideo();
        activity.startShakeSensor();
    }
}
