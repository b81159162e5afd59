/*
 * Maps the checked radio button to an index from 0 to 2, stores it in profileActivity.sexIndex,
 * shows sexOptions at that index in sexText and dismisses profileActivity.dialog.
 */
package com.dalridor.travel.setting;

import android.widget.RadioGroup;

import com.dalridor.travel.R;

/**
 * Shows the gender picked in the dialog (its slot in sex_array) and closes the dialog.
 */
class ProfileRadioListener implements RadioGroup.OnCheckedChangeListener {

    final ProfileActivity profileActivity;

    ProfileRadioListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_male:
                profileActivity.sexIndex = 0;
                break;
            case R.id.rb_female:
                profileActivity.sexIndex = 1;
                break;
            case R.id.rb_secret:
                profileActivity.sexIndex = 2;
                break;
            default:
                // An unknown id returns before the text is set, so sexIndex, the text and the
                // dialog all stay as they were.
                return;
        }
        profileActivity.sexText.setText(ProfileActivity.sexOptions[profileActivity.sexIndex]);
        profileActivity.dialog.dismiss();
    }
}
