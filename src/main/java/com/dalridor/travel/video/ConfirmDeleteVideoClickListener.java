package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

import com.dalridor.travel.entity.VideoEntity;

class ConfirmDeleteVideoClickListener implements View.OnClickListener {
	
	final DeleteVideoClickListener outer;
	private final AlertDialog dialog;
	private final VideoEntity entity;
	
	ConfirmDeleteVideoClickListener(DeleteVideoClickListener outer,
			AlertDialog dialog, VideoEntity entity) {
		super();
		this.outer = outer;
		this.dialog = dialog;
		this.entity = entity;
	}

	@Override
	public void onClick(View arg0) {
		// The row is removed from the list and the view refreshed at once, without waiting for the
		// background delete to finish.
		dialog.dismiss();
		outer.adapter.new DeleteVideoTask().execute(entity);
		outer.adapter.videos.remove(entity);
		outer.adapter.notifyDataSetChanged();
	}
}
