/*
 * On a tap, ticks the tapped row in MarkEventActivity's adapter and stores that event's "tid"
 * value, parsed as an integer, as the activity's selected event.
 */
package com.dalridor.travel.home;

import android.view.View;
import android.widget.AdapterView;

class MarkEventItemClickListener implements AdapterView.OnItemClickListener {
	final MarkEventActivity activity;

	MarkEventItemClickListener(MarkEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		activity.eventAdapter.setCheckPosition(position);
		activity.selectedEvent = Integer.valueOf(activity.events.get(position).get("tid").toString());
	}
}
