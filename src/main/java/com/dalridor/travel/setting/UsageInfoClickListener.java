/*
 * Opens UsageInfoActivity from SettingActivity when clicked, using the activity's context field to
 * build the explicit Intent and the activity itself to start it.
 */
package com.dalridor.travel.setting;

import android.content.Intent;
import android.view.View;

class UsageInfoClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;

    UsageInfoClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        settingActivity.startActivity(new Intent(settingActivity.context, UsageInfoActivity.class));
    }
}
