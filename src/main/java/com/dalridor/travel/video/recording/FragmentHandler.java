/*
 * Runs the recording fragment's numbered messages on the handler's thread against its shared
 * fields. Message 1 starts a session: it initialises the record service, queues 9 to start
 * recording after 300 ms, and sets up an orientation listener that message 12 drops after one
 * second. Message 4 advances the seconds label, 6 handles auto-start, 5 and 7 play cues, 8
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
class FragmentHandler extends Handler
{
    final RecordingFragment fragment;

    FragmentHandler(RecordingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                fragment.initRecordService();
                fragment.handler.sendEmptyMessageDelayed(9, 300L);
                // Each run of message 1 replaces the stored listener, even when orientation can't
                // be detected, so message 12 always has one to disable and clear.
                fragment.orientationListener = fragment.new OrientationListener(fragment.context, 3);

                if (fragment.orientationListener.canDetectOrientation())
                {
                    fragment.orientationListener.enable();
                }
                else
                {
                    Log.d("tracer1", "Can't Detect Orientation");
                }

                fragment.handler.sendEmptyMessageDelayed(12, 1000L);
                break;

            case 2:
                fragment.primaryIndicator.startAnimation(fragment.primaryAnimation);
                break;

            case 3:
                fragment.secondaryIndicator.startAnimation(fragment.secondaryAnimation);
                break;

            case 4:
                if (fragment.isRecording)
                {
                    fragment.timeText.setText(DeviceSupport.formatTime(fragment.recordSeconds));
                    // The display uses the value before the increment: at recordSeconds 5 the
                    // label reads the formatted 5 and the counter becomes 6.
                    fragment.recordSeconds++;
                }

                break;

            case 5:
                fragment.playCatchSound();
                break;

            case 6:
                // Unlike a start cue, auto-start here plays no sound; it marks the cue as played
                // at once and starts the record service directly, but only while recording and
                // with the configured recording mode on.
                if (fragment.autoStart)
                {
                    fragment.soundPlayed = true;

                    if (fragment.isRecording)
                    {
                        if (AppConfig.getConfig(fragment.context).getRecordingMode())
                        {
                            fragment.startRecordService();
                        }
                    }
                }

                break;

            case 7:
                fragment.playStopSound();
                break;

            case 8:
                fragment.catchVideo();
                break;

            case 9:
                fragment.startRecording();
                // 模拟一次按下预览区下半部的触摸
                fragment.previewView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                        50, fragment.previewView.getHeight() / 2 + 100, 0));
                break;

            case 10:
                fragment.stopRecording();
                break;

            case 11:
                fragment.statusTextView.setText((String) msg.obj);
                break;

            case 12:
                if (fragment.orientationListener != null)
                {
                    fragment.orientationListener.disable();
                    fragment.orientationListener = null;
                }

                break;

            default:
                break;
        }
    }
}
