/*
 * Handles a tap in the category list. It marks the tapped row as checked and stores its index on
 * the activity. For one fixed category name it shows the screenshot and tip views and makes a car
 * number required; any other row hides both views and clears that requirement.
 */
package com.dalridor.travel.upload;

import android.view.View;
import android.widget.AdapterView;

class ClassItemClickListener implements AdapterView.OnItemClickListener {
	final UploadEditActivity activity;

	ClassItemClickListener(UploadEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.classAdapter.setCheckPosition(position);
		activity.classPosition = position;
		// The name is read with toString, so every row map must hold a non-null "name" entry.
		if (activity.classItems.get(position).get("name").toString()
				.equals("违章举报")) {
			activity.screenShotLayout.setVisibility(View.VISIBLE);
			activity.uploadTipView.setVisibility(View.VISIBLE);
			activity.carNumberRequired = true;
		} else {
			activity.carNumberRequired = false;
			activity.screenShotLayout.setVisibility(View.GONE);
			activity.uploadTipView.setVisibility(View.GONE);
		}
	}
}
