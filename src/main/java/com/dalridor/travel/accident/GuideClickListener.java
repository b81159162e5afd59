/*
 * Dismisses the date-picker guide when it is tapped, reaching the guide through the handler's
 * fragment.
 */
package com.dalridor.travel.accident;

import com.dalridor.travel.ui.widget.GuideView;

class GuideClickListener implements GuideView.OnClickCallback {
  final TrackHandler handler;

  GuideClickListener(TrackHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClickedGuideView() {
    handler.fragment.guide.hide();
      }
}
