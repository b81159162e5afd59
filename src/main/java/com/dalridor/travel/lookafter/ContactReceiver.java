/*
 * Reloads the look-after list from stored JSON when a broadcast with action "get_contact" arrives;
 * LookafterListActivity registers it in initData.
 */
package com.dalridor.travel.lookafter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ContactReceiver extends BroadcastReceiver {
    final LookafterListActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if (intent.getAction().equals("get_contact")) {
            this.activity.loadContacts();
            Log.i("broadcast", "===get1");
            return;
        }
    }

    ContactReceiver(LookafterListActivity activity) {
        super();
        this.activity = activity;
    }
}
