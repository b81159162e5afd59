/*
 * Places a phone call to the look-after in the tapped row. It reads the number from the activity's
 * lookAfters by position and starts an ACTION_CALL intent from
 * LookafterListActivity.currentContext.
 */
package com.dalridor.travel.lookafter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class DialItemClickListener implements AdapterView.OnItemClickListener {
    final LookafterListActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity's lookAfters is the same list the adapter displays, so list positions match
        // row positions.
        String phoneNumber = this.activity.lookAfters.get(position).getPhone();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        LookafterListActivity.currentContext.startActivity(intent);
    }

    DialItemClickListener(LookafterListActivity activity) {
        super();
        this.activity = activity;
    }
}
