/*
 * Click listener that ends the guide by calling finishGuide on the activity it was built with.
 */
package com.dalridor.travel.guide;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
    final GuidePageActivity activity;

    GuideFinishClickListener(GuidePageActivity activity) {this.activity = activity;}
    @Override
    public void onClick(View v) {
        this.activity.finishGuide();
    }
}
