package com.dalridor.travel.video;

import android.view.View;

/**
 * Dismisses the dialog, then runs the delete task with false.
 */
class DialogFalseClickListener implements View.OnClickListener {
	final VideoOriListActivity activity;

	DialogFalseClickListener(VideoOriListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();

		activity.new DeleteVideosTask().execute(false);
	}
}
