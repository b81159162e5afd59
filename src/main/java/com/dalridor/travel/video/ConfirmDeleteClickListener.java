/*
 * Confirm button handler for the dialog that DeleteClickListener builds: it closes the dialog,
 * starts the adapter's DeleteEventTask on the entity and drops the entity from the shown list.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

import com.dalridor.travel.entity.EventVideoEntity;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final DeleteClickListener parent;
	private final AlertDialog dialog;
	private final EventVideoEntity entity;

	ConfirmDeleteClickListener(DeleteClickListener parent, AlertDialog dialog, EventVideoEntity entity) {
		this.parent = parent;
		this.dialog = dialog;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.adapter.new DeleteEventTask().execute(new EventVideoEntity[]{entity});
		// The item leaves the shown list right away, without waiting for the background task;
		// notifyDataSetChanged then redraws the rows.
		parent.adapter.videos.remove(entity);
		parent.adapter.notifyDataSetChanged();
	}
}
