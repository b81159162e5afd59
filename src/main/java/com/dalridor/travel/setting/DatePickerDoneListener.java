/*
 * Confirms a birthday choice on ProfileActivity: it dismisses the activity's dialog and writes the
 * picked date into birthdayText as year-month-day.
 */
package com.dalridor.travel.setting;

import android.view.View;
import android.widget.DatePicker;

class DatePickerDoneListener implements View.OnClickListener {

    final ProfileActivity profileActivity;
    private final DatePicker picker;

    DatePickerDoneListener(ProfileActivity profileActivity, DatePicker picker) {
        this.profileActivity = profileActivity;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        profileActivity.dialog.dismiss();
        // DatePicker months count from 0, hence the +1, so a month index of 0 is written as 1; no
        // part is zero-padded.
        profileActivity.birthdayText.setText(picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth());
    }
}
