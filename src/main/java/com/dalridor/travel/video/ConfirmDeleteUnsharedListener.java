package com.dalridor.travel.video;

import android.view.View;

class ConfirmDeleteUnsharedListener implements View.OnClickListener {

    final VideoActions outer;

    ConfirmDeleteUnsharedListener(VideoActions outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
        (outer.new DeleteTask()).execute(false);
    }
}
