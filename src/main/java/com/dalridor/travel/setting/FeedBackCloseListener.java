/*
 * A click listener bound to one FeedBackActivity; any click on any view it is set on finishes that
 * activity.
 */
package com.dalridor.travel.setting;

import android.view.View;

/**
 * Closes the feedback screen without sending anything.
 */
class FeedBackCloseListener implements View.OnClickListener {

    final FeedBackActivity feedBackActivity;

    FeedBackCloseListener(FeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }

    @Override
    public void onClick(View view) {
        feedBackActivity.finish();
    }
}
