/*
 * Confirm-button handler: it closes its AlertDialog, then builds a new UpdateTask as an inner
 * instance of SettingActivity and calls execute on it with no arguments.
 */
package com.dalridor.travel.setting;

import android.app.AlertDialog;
import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {

    final SettingActivity settingActivity;
    private final AlertDialog dialog;

    UpdateConfirmListener(SettingActivity settingActivity, AlertDialog dialog) {
        this.settingActivity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        settingActivity.new UpdateTask().execute();
    }
}
