package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;

import com.dalridor.travel.entity.VideoEntity;

class ConfirmDeleteClickListener2 implements View.OnClickListener {
	
	final DeleteClickListener2 outer;
	private final AlertDialog dialog;
	private final VideoEntity entity;
	
	ConfirmDeleteClickListener2(DeleteClickListener2 outer,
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
