package com.dalridor.travel.video;

import android.view.View;

/**
 * Dismisses the dialog, then runs the delete task with true.
 */
class DialogTrueClickListener implements View.OnClickListener {
	final VideoOriListActivity activity;

	DialogTrueClickListener(VideoOriListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.dialog.dismiss();

		activity.new DeleteVideosTask().execute(true);
	}
}
