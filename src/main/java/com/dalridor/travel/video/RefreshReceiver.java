/*
 * Reacts to the VideoActions refresh broadcast by starting a new RefreshTask on the fragment, so
 * the list is reloaded; intents with any other action are ignored.
 */
package com.dalridor.travel.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final VideoActions fragment;

    RefreshReceiver(VideoActions fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(VideoActions.ACTION_REFRESH_LIST)) {
            (fragment.new RefreshTask()).execute();
        }
    }
}
