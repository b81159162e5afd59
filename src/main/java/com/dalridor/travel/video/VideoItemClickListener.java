/*
 * Row click handler for a list in VedioListActivity that only writes a log line; it does not read
 * the clicked view, position or id.
 */
package com.dalridor.travel.video;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final VedioListActivity activity;

	VideoItemClickListener(VedioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("VedioListActivity", "click...");
	}
}
