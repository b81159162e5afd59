package com.dalridor.travel.video;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {

    final VideoActions outer;

    CancelDeleteListener(VideoActions outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.dialog.dismiss();
        (outer.new DeleteTask()).execute(false);
    }
}
