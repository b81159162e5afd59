/*
 * Hides the add-entry guide overlay when it is tapped, reaching the GuideView through the handler
 * that built it and that handler's activity.
 */
package com.dalridor.travel.lookafter;

import com.dalridor.travel.ui.widget.GuideView;

class GuideDismissListener implements GuideView.OnClickCallback {
    final GuideTipHandler handler;

    @Override
    public void onClickedGuideView() {
        this.handler.activity.guideView.hide();
    }

    GuideDismissListener(GuideTipHandler handler) {
        super();
        this.handler = handler;
    }
}
