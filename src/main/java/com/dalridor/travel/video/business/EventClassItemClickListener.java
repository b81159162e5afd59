/*
 * Records the event class picked in the tag list. It moves the adapter's check mark to the tapped
 * row and copies that row's tid and name into selectedTid and selectedTag, which the upload button
 * requires.
 */
package com.dalridor.travel.video.business;

import android.view.View;
import android.widget.AdapterView;

class EventClassItemClickListener implements AdapterView.OnItemClickListener {
    
    final UploadEventActivity activity;

    EventClassItemClickListener(UploadEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.tagAdapter.setCheckPosition(position);
        // The tid value goes through toString, then Integer.valueOf, so it must be the text of a
        // whole number or a NumberFormatException is thrown.
        activity.selectedTid = Integer.valueOf(activity.tagList.get(position)
                .get("tid").toString());
        activity.selectedTag = activity.tagList.get(position).get("name")
                .toString();
    }
}
