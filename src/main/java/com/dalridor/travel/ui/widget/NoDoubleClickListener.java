/*
 * Forwards a click to onNoDoubleClick only if more than 1500 ms have passed since the last click
 * it forwarded. A dropped click does not restart the window.
 */
package com.dalridor.travel.ui.widget;

import android.view.View;

import java.util.Calendar;

/**
 * 防止屏幕抖动,控件在连续很短时间内重复点击会产生迅速闪烁（防抖动）
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    public static final int DOUBLE_CLICK_INTERVAL = 1500;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // lastClickTime starts at 0, so the first click always passes. With clicks at 10000, 11000
        // and 11600 ms, the second is dropped and the third passes.
        if (currentTime - lastClickTime > DOUBLE_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
