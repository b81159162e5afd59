/*
 * On click, dismisses the VideoActions fragment's dialog and does nothing else to the fragment.
 */
package com.dalridor.travel.video;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final VideoActions fragment;

    DialogCloseListener(VideoActions fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
