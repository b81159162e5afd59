/*
 * A scroll listener tied to a LookafterAdapter that takes no action: onScroll is empty, and
 * onScrollStateChanged returns for every state.
 */
package com.dalridor.travel.lookafter;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final LookafterAdapter adapter;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            default:
                return;
        }
    }

    ListScrollListener(LookafterAdapter adapter) {
        super();
        this.adapter = adapter;
    }

 
}
