package com.dalridor.travel.setting;

/**
 * Keeps the weight to one digit after the decimal point, as the height is kept.
 */
class WeightTextWatcher extends HeightTextWatcher {

    /**
     * Adds nothing to HeightTextWatcher, so the same rules apply to the weight.
     */
    WeightTextWatcher(ProfileActivity profileActivity) {
        super(profileActivity);
    }
}
