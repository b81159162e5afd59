/*
 * Updates the activity's emptyView from a broadcast. For ACTION_SHARED it reads an int extra
 * stored under the same key as the action, shows it as text when non-zero, and hides the view when
 * the value is zero or absent. ACTION_SHARED_REFRESH is matched, but its branch is empty.
 */
package com.dalridor.travel.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class UploadCountReceiver extends BroadcastReceiver {
    
    final VedioListActivity activity;

    UploadCountReceiver(VedioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(VedioListActivity.ACTION_SHARED)) {
            int resultCode = intent.getIntExtra(VedioListActivity.ACTION_SHARED, 0);
            // An extra of 3 shows the text 3; a missing extra defaults to 0 and hides the view,
            // which still keeps its layout space.
            if (resultCode != 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.setText(resultCode + "");
            } else {
                activity.emptyView.setVisibility(View.INVISIBLE);
            }
        } else if (action.equals(VedioListActivity.ACTION_SHARED_REFRESH)) {  
        }
    }
}
