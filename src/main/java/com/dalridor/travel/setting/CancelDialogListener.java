/*
 * Click handler that closes the AlertDialog handed to its constructor and leaves every setting
 * untouched; it keeps a SettingActivity reference alongside the dialog.
 */
package com.dalridor.travel.setting;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final SettingActivity settingActivity;
    private final AlertDialog dialog;

    CancelDialogListener(SettingActivity settingActivity, AlertDialog dialog) {
        this.settingActivity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
