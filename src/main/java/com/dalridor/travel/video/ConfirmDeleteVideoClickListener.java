/*
 * Handles the confirm button of the delete dialog: it closes the dialog, deletes the stored video
 * and drops it from the shown list.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

import com.dalridor.travel.entity.VideoEntity;

class ConfirmDeleteVideoClickListener implements View.OnClickListener {
	
	final DeleteVideoClickListener parent;
	private final AlertDialog dialog;
	private final VideoEntity entity;
	
	ConfirmDeleteVideoClickListener(DeleteVideoClickListener parent,
			AlertDialog dialog, VideoEntity entity) {
		super();
		this.parent = parent;
		this.dialog = dialog;
		this.entity = entity;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		// The entity is deleted on a background thread by the adapter's DeleteVideoTask, while the
		// list removal and refresh below happen at once, without waiting for that task.
		parent.adapter.new DeleteVideoTask().execute(entity);
		parent.adapter.videos.remove(entity);
		parent.adapter.notifyDataSetChanged();
	}
}
