/*
 * Handles a tap in the reason list: it highlights the tapped row, stores its position on the
 * activity, and parses the row's "tid" entry into selectedReasonIndex.
 */
package com.dalridor.travel.upload;

import android.view.View;
import android.widget.AdapterView;

class ReasonItemClickListener implements AdapterView.OnItemClickListener {
	final UploadEditActivity activity;

	ReasonItemClickListener(UploadEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.reasonAdapter.setCheckPosition(position);
		activity.reasonOverride = position;
		activity.selectedReasonIndex = Integer.valueOf((activity.reasonItems
				.get(position).get("tid").toString()));
	}
}
