package com.dalridor.travel.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the height to one digit after the decimal point, the form the profile shows it in.
 */
class HeightTextWatcher implements TextWatcher {

    final ProfileActivity profileActivity;

    HeightTextWatcher(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "172.35" has its point at 3 and length 6 > 5, so "5" is cut and "172.3" is
        // left. Text without a point is never cut.
        int point = s.toString().indexOf('.');
        // Deleting the extra digits calls this again, and then nothing is left to delete.
        if (point >= 0 && s.length() > point + 2) {
            s.delete(point + 2, s.length());
        }
    }
}
