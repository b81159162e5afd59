package com.dalridor.travel.video;

import android.view.View;

class ConfirmDeleteSharedListener implements View.OnClickListener {

    final VideoActions outer;

    ConfirmDeleteSharedListener(VideoActions outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
        (outer.new DeleteTask()).execute(true);
    }
}
