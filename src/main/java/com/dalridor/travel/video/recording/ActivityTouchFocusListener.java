package com.dalridor.travel.video.recording;

import android.view.MotionEvent;
import android.view.View;

/**
 * @类名 预览区下半部触摸对焦的事件处理类
 */
class ActivityTouchFocusListener implements View.OnTouchListener
{
    final RecordingActivity activity;

    ActivityTouchFocusListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only touches in the lower half of the preview request focus.
        if (event.getY() > activity.previewView.getHeight() / 2)
        {
            activity.recorder.focusOnTouch(event);
        }

        // Returning false lets other handlers of the view still receive the touch.
        return false;
    }
}
