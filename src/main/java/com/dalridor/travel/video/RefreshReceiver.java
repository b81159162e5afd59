package com.dalridor.travel.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final VideoActions outer;

    RefreshReceiver(VideoActions outer) {
        this.outer = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the refresh-list action starts a RefreshTask; any other action is ignored.
        if (intent.getAction().equals(VideoActions.ACTION_REFRESH_LIST)) {
            (outer.new RefreshTask()).execute();
        }
    }
}
