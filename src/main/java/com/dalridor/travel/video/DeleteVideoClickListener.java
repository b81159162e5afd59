/*
 * Opens a custom confirmation dialog for deleting one video from a VideoListAdapter row. It wires
 * the dialog's confirm text to ConfirmDeleteVideoClickListener and its cancel text to
 * CancelDeleteVideoClickListener, passing both the same dialog so either can close it.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.VideoEntity;

class DeleteVideoClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	private final VideoEntity entity;

	DeleteVideoClickListener(VideoListAdapter adapter, VideoEntity entity) {
		super();
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View arg0) {
		final AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
		// Touching outside does not dismiss the dialog, so the two buttons are the usual way out.
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before its window content is replaced with dialog_dele, and the
		// buttons are then looked up in that window.
		dialog.show();
		Window wd = dialog.getWindow();
		wd.setContentView(R.layout.dialog_dele);
		
		TextView deleteView = (TextView) (dialog.getWindow().findViewById(R.id.tv_confirm));
		deleteView.setOnClickListener(new ConfirmDeleteVideoClickListener(this, dialog, entity));

		TextView cancleView = (TextView) dialog.getWindow().findViewById(R.id.tv_cancle);
		cancleView.setOnClickListener(new CancelDeleteVideoClickListener(this, dialog));
	}
}
