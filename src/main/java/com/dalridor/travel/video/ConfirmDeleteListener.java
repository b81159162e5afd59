package com.dalridor.travel.video;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {

    final VideoActions outer;

    ConfirmDeleteListener(VideoActions outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
        (outer.new DeleteTask()).execute(true);
    }
}
