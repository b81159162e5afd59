/*
 * Runs the recording screen's numbered messages on the handler's thread, each acting on the
 * activity's shared fields. Message 1 starts a session: it initialises the record service, queues
 * 9 to start recording 300 ms later, and sets up an orientation listener that message 12 removes
 * one second later. Message 4 is the per-second clock tick. Messages 5, 6 and 7 play cues, 8
 * captures, 10 stops, 11 posts status text, and 2 and 3 restart the indicator animations.
 */
package com.dalridor.travel.video.recording;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.dalridor.travel.config.AppConfig;

/**
 * @类名 拍照与录像功能用户界面的handler逻辑处理
 */
class ActivityHandler extends Handler
{
    final RecordingActivity activity;

    ActivityHandler(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.initRecordService();
                activity.handler.sendEmptyMessageDelayed(9, 300L);
                // A new listener is stored each time message 1 runs, even when orientation can't
                // be detected, so message 12 still finds it, disables it and clears it.
                activity.orientationListener = activity.new OrientationListener(activity.context, 3);

                if (activity.orientationListener.canDetectOrientation())
                {
                    activity.orientationListener.enable();
                }
                else
                {
                    Log.d("tracer1", "Can't Detect Orientation");
                }

                activity.handler.sendEmptyMessageDelayed(12, 1000L);
                break;

            case 2:
                activity.primaryIndicator.startAnimation(activity.primaryAnimation);
                break;

            case 3:
                activity.secondaryIndicator.startAnimation(activity.secondaryAnimation);
                break;

            case 4:
                if (activity.isRecording)
                {
                    activity.timeText.setText(DeviceSupport.formatTime(activity.recordSeconds));
                    // The label shows the count before the increment, so a tick at recordSeconds 0
                    // displays 0 and leaves 1 for the next tick.
                    activity.recordSeconds++;
                }

                break;

            case 5:
                activity.playCatchSound();
                break;

            case 6:
                // The start cue plays only when both autoStart and the configured recording mode
                // are on; otherwise the message does nothing.
                if (activity.autoStart && AppConfig.getConfig(activity.context).getRecordingMode())
                {
                    activity.playStartSound();
                }

                break;

            case 7:
                activity.playStopSound();
                break;

            case 8:
                activity.catchVideo();
                break;

            case 9:
                activity.startRecording();
                // 模拟一次按下预览区下半部的触摸
                activity.previewView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                        50, activity.previewView.getHeight() / 2 + 100, 0));
                break;

            case 10:
                activity.stopRecording();
                break;

            case 11:
                activity.statusTextView.setText((String) msg.obj);
                break;

            case 12:
                if (activity.orientationListener != null)
                {
                    activity.orientationListener.disable();
                    activity.orientationListener = null;
                }

                break;

            default:
                break;
        }
    }
}
