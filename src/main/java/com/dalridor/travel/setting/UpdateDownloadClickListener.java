/*
 * Handles the download button of the update dialog. It shows a downloading message and makes both
 * dialog buttons unclickable. It then either installs an APK already on disk through the SDK or
 * starts a download, whose progress and result go to an UpdateDownloadCallback that shares this
 * dialog and progress bar.
 */
package com.dalridor.travel.setting;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.dalridor.travel.R;

class UpdateDownloadClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;
    private final TextView statusText;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private final AppUpdateInfoForInstall installInfo;
    private final AlertDialog dialog;
    private final AppUpdateInfo updateInfo;
    private final ProgressBar progressBar;

    UpdateDownloadClickListener(SettingActivity settingActivity, TextView statusText, TextView confirmButton,
                                       TextView cancelButton, AppUpdateInfoForInstall infoForInstall, AlertDialog dialog,
                                       AppUpdateInfo appUpdateInfo, ProgressBar progressBar) {
        this.settingActivity = settingActivity;
        this.statusText = statusText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.installInfo = infoForInstall;
        this.dialog = dialog;
        updateInfo = appUpdateInfo;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View view) {

        statusText.setText(R.string.home_download_new_version);
        // Making both buttons unclickable stops a second tap from starting another download or
        // install while this one runs; they are not made clickable again here.
        confirmButton.setClickable(false);
        cancelButton.setClickable(false);
        // A non-null install info with a non-empty install path means an APK is ready, so the
        // dialog closes and installation starts at once; otherwise the download branch keeps the
        // dialog open to show progress.
        if (installInfo != null && !TextUtils.isEmpty(installInfo.getInstallPath())) {
            dialog.dismiss();
            BDAutoUpdateSDK.cpUpdateInstall(settingActivity.getApplicationContext(),
                    installInfo.getInstallPath());
        } else {

            BDAutoUpdateSDK.cpUpdateDownload(settingActivity.getApplicationContext(),
                    updateInfo, new UpdateDownloadCallback(this, progressBar, dialog));
        }
    }
}
