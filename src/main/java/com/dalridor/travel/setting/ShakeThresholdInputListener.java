/*
 * Handles the OK button of a dialog that edits the shake-capture acceleration threshold. It reads
 * the EditText, saves the parsed float in AppConfig, and refreshes accelerationTextView with the
 * value read back from the config.
 */
package com.dalridor.travel.setting;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dalridor.travel.config.AppConfig;

class ShakeThresholdInputListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;
    private final EditText input;

    ShakeThresholdInputListener(SettingActivity settingActivity, EditText input) {
        this.settingActivity = settingActivity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String parameter_value = input.getText().toString();
        // An empty string is rejected here; text that is not a number (e.g. a lone ".") is
        // rejected where Float.parseFloat throws, and the stored value stays.
        if (parameter_value.equals("")) {
            //下面的Toast是用来在界面上显示消息提示框的。
            Toast.makeText(settingActivity.getApplicationContext(), "数值不能为空" + parameter_value, Toast.LENGTH_LONG).show();
        } else {
            try {
                // Float.parseFloat also accepts text such as " 9.8 " (whitespace is trimmed) or
                // "-3", which is stored as given.
                AppConfig.getConfig(settingActivity.context).setShakeCaptureAcceleration(Float.parseFloat(parameter_value));
            } catch (NumberFormatException e) {
                Toast.makeText(settingActivity.getApplicationContext(), "数值格式错误" + parameter_value, Toast.LENGTH_LONG).show();
                // Returning here skips the label refresh, so the text view keeps showing the old
                // threshold.
                return;
            }
            // Reading the threshold back from AppConfig, rather than reusing the parsed float,
            // shows what the config actually holds.
            settingActivity.accelerationTextView.setText("当前阀值" + AppConfig.getConfig(settingActivity.context).getShakeCaptureAcceleration() + "m/s2");
        }
    }
}
