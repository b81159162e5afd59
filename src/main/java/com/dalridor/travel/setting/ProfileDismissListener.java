/*
 * Click handler that dismisses the dialog held in ProfileActivity's dialog field, without reading
 * or saving anything from it.
 */
package com.dalridor.travel.setting;

import android.view.View;

class ProfileDismissListener implements View.OnClickListener {

    final ProfileActivity profileActivity;

    ProfileDismissListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View view) {
        profileActivity.dialog.dismiss();
    }
}
