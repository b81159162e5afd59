/*
 * Click handler that confirms leaving navigation: it dismisses its AlertDialog, then finishes the
 * RouteNaviActivity.
 */
package com.dalridor.travel.navigation.gaode;

import android.app.AlertDialog;
import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    final RouteNaviActivity activity;
    private final AlertDialog dialog;

    ExitConfirmListener(RouteNaviActivity routeNaviActivity, AlertDialog alertDialog) {
        this.activity = routeNaviActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first so it is not left attached to the window of an activity that
        // is finishing.
        dialog.dismiss();
        activity.finish();
    }
}
