/*
 * Forwards every click on the view it is attached to straight to the recording activity's doBack,
 * passing along nothing about the clicked view.
 */
package com.dalridor.travel.video.recording;

import android.view.View;

/**
 * @类名 返回按钮点击事件处理类
 */
class ActivityBackClickListener implements View.OnClickListener
{
    final RecordingActivity activity;

    ActivityBackClickListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.doBack();
    }
}
