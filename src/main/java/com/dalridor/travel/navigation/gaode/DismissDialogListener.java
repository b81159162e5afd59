/*
 * Click handler that only dismisses the AlertDialog it was built with, leaving the
 * RouteNaviActivity open so the user stays where they were.
 */
package com.dalridor.travel.navigation.gaode;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final RouteNaviActivity activity;
    private final AlertDialog dialog;

    DismissDialogListener(RouteNaviActivity routeNaviActivity, AlertDialog alertDialog) {
        this.activity = routeNaviActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
