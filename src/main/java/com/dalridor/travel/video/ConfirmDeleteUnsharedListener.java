/*
 * On click, dismisses the VideoActions fragment's dialog, then starts a new DeleteTask on that
 * fragment with the argument false instead of true.
 */
package com.dalridor.travel.video;

import android.view.View;

class ConfirmDeleteUnsharedListener implements View.OnClickListener {

    final VideoActions fragment;

    ConfirmDeleteUnsharedListener(VideoActions fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
        (fragment.new DeleteTask()).execute(false);
    }
}
