/*
 * Handles a shake by turning the fragment's shake sensor off, posting the elapsed time with a
 * collision-capture note, capturing video and then turning the sensor back on, so detection stays
 * off during the capture.
 */
package com.dalridor.travel.video.recording;

/**
 * @类名 摇晃手机抓拍处理监听类
 */
class FragmentShakeListener implements ShakeDetector.ShakeListener
{
    final RecordingFragment fragment;

    FragmentShakeListener(RecordingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onShake(double acce)
    {
        fragment.stopShakeSensor();
        //录像抓拍结果显示
        fragment.setStatusText(DeviceSupport.formatTime(fragment.recordSeconds) + " 已碰撞抓拍");
        fragment.catchVideo();
        fragment.startShakeSensor();
    }
}
