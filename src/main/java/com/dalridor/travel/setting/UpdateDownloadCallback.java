/*
 * Receives download events from the Baidu auto-update SDK for the update dialog. Progress moves
 * the ProgressBar, failure shows a toast and closes the dialog, and completion closes the dialog
 * and asks the SDK to install the APK at the returned path.
 */
package com.dalridor.travel.setting;

import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.dalridor.travel.R;
import com.dalridor.travel.util.ToastUtil;

class UpdateDownloadCallback implements CPUpdateDownloadCallback {
    final UpdateDownloadClickListener owner;
    private final ProgressBar progressBar;
    private final AlertDialog dialog;

    UpdateDownloadCallback(UpdateDownloadClickListener onClickListener, ProgressBar progressBar, AlertDialog dialog) {
        this.owner = onClickListener;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    /**
     * Start and stop events are ignored; the dialog stays open until onFail or onDownloadComplete.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPercent(int percent, long rcvLen, long fileSize) {
        progressBar.setProgress(percent);

    }

    @Override
    public void onFail(Throwable error, String content) {
        // The owning click listener's SettingActivity supplies the context for the toast.
        ToastUtil.show(owner.settingActivity.getApplicationContext(), R.string.app_download_failed);
        dialog.dismiss();
    }

    @Override
    public void onDownloadComplete(String apkPath) {
        dialog.dismiss();
        BDAutoUpdateSDK.cpUpdateInstall(owner.settingActivity.getApplicationContext(),
                apkPath);
    }

}
