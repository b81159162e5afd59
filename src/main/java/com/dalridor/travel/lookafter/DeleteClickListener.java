/*
 * Deletes one look-after row when its remove button is tapped. It first closes any swiped-open
 * rows of the adapter's list, then passes the row position to deleLookAfter, which starts the
 * server request.
 */
package com.dalridor.travel.lookafter;

import android.view.View;

import com.fortysevendeg.android.swipelistview.SwipeListView;

class DeleteClickListener implements View.OnClickListener {
    final LookafterAdapter adapter;
    /**
     * Captured when getView bound the row; getView makes a new listener on every bind.
     */
    private final int position;

    @Override
    public void onClick(View v) {
    	((SwipeListView)this.adapter.listView).closeOpenedItems();
    	this.adapter.activity.deleLookAfter(position);
    }

    DeleteClickListener(LookafterAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

}
