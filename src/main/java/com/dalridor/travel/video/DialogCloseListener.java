package com.dalridor.travel.video;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final VideoActions outer;

    DialogCloseListener(VideoActions outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog, with no further action.
        outer.dialog.dismiss();
    }
}
