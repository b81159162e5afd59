/*
 * Handles taps on a row's front view in the look-after list. After the base handling, it opens
 * SelectContactsActivity only when the adapter has an item at that position whose name and phone
 * are both empty strings.
 */
package com.dalridor.travel.lookafter;

import android.content.Intent;

import com.dalridor.travel.entity.LookAfter;
import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;

class SwipeItemListener extends BaseSwipeListViewListener {
    final LookafterListActivity activity;

    @Override
    public void onClickFrontView(int position) {
        super.onClickFrontView(position);
        // getItem returns null past the end of the list, and the null check below covers that
        // case.
        LookAfter lookAfter = (LookAfter) this.activity.adapter.getItem(position);
        if (lookAfter != null &&lookAfter.getName().equals("") && lookAfter.getPhone().equals("")) {
            this.activity.startActivity(new Intent(this.activity, SelectContactsActivity.class));
        }
    }

    SwipeItemListener(LookafterListActivity activity) {
        super();
        this.activity = activity;
    }
}
