/*
 * Dismisses the dialog held by the VideoActions fragment it was built with when the clicked view
 * is tapped.
 */
package com.dalridor.travel.video;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final VideoActions fragment;

    DialogCancelListener(VideoActions fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
