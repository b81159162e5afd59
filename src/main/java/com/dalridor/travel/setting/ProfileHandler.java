package com.dalridor.travel.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread; message 2 fills the profile fields again from the signed-in user.
 */
class ProfileHandler extends Handler {

    final ProfileActivity profileActivity;

    ProfileHandler(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Other threads update the profile views only by sending this message to the main
            // thread.
            case ProfileActivity.MSG_REFRESH_UI:
                profileActivity.refreshUserInfo();
                break;
            default:
                break;
        }
    }
}
