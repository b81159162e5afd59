/*
 * On click, dismisses the VideoActions fragment's dialog, then starts a new DeleteTask on that
 * fragment with the argument true.
 */
package com.dalridor.travel.video;

import android.view.View;

class ConfirmDeleteSharedListener implements View.OnClickListener {

    final VideoActions fragment;

    ConfirmDeleteSharedListener(VideoActions fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
        (fragment.new DeleteTask()).execute(true);
    }
}
