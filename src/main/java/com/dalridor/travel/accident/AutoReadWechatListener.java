/*
 * Handles the auto-read checkbox: turning it on saves the preference and, when the accessibility
 * service is not yet enabled, first opens the system accessibility settings, while turning it off
 * only saves the preference.
 */
package com.dalridor.travel.accident;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.AccessibilityUtil;

class AutoReadWechatListener implements CompoundButton.OnCheckedChangeListener {
    final VideoNavigationFragment fragment;

    AutoReadWechatListener(VideoNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            //  开启自动读取
            if (!AccessibilityUtil.isAccessibilitySettingsOn(fragment.context)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The preference is saved as true even if the user leaves the settings screen without
            // enabling the service, because the fragment's onResume resets both checkbox and
            // preference from the real accessibility state.
            AppConfig.getConfig(fragment.context).setAutoReadWechat(true);
        } else {
            //  关闭自动读取
            AppConfig.getConfig(fragment.context).setAutoReadWechat(false);
        }
    }
}
