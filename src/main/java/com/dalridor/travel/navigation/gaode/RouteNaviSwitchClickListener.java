/*
 * Click handler that makes the map and the recording view trade places by exchanging their layout
 * params and flipping isRecordingInFront. It then restacks the header, the front view, the clicked
 * control and the bottom bar so the controls stay above both views.
 */
package com.dalridor.travel.navigation.gaode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Swaps the map and the recording view in place, only when canSwitch is true.
 */
class RouteNaviSwitchClickListener implements View.OnClickListener {
    final RouteNaviActivity activity;

    RouteNaviSwitchClickListener(RouteNaviActivity routeNaviActivity) {
        this.activity = routeNaviActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canSwitch) {
            // swap the positions of the two views
            RelativeLayout.LayoutParams mapViewParam = (RelativeLayout.LayoutParams) activity.mapView
                    .getLayoutParams();
            // Only the map's params are cast to RelativeLayout.LayoutParams; each view then
            // receives the other's params object.
            ViewGroup.LayoutParams recordingViewParam = activity.recordingView
                    .getLayoutParams();
            activity.mapView.setLayoutParams(recordingViewParam);
            activity.recordingView.setLayoutParams(mapViewParam);
            activity.isRecordingInFront = !activity.isRecordingInFront;

            // overlayLayout is emptied on every switch, whichever view comes forward.
            activity.overlayLayout.removeAllViews();

            // Z-order follows call order, since each bringToFront lands above the previous one.
            // The bottom layout therefore ends on top, followed by the tapped view, then the front
            // content view, then the header.
            activity.headerLayout.bringToFront();

            if (activity.isRecordingInFront) {
                activity.recordingView.bringToFront();
            } else {
                activity.mapView.bringToFront();
            }
            v.bringToFront();
            activity.bottomLayout.bringToFront();
        }
    }
}
