/*
 * Ends the contact-picker screen when its back button is clicked, by calling finish on the
 * SelectContactsActivity given at construction.
 */
package com.dalridor.travel.lookafter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelectContactsActivity activity;

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

    BackClickListener(SelectContactsActivity activity) {
        super();
        this.activity = activity;
    }
}
