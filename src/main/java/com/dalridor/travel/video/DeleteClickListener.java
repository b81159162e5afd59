/*
 * Delete button handler for one video row: it opens a confirmation dialog and wires its confirm
 * and cancel texts to ConfirmDeleteClickListener and CancelDeleteClickListener. It passes itself
 * to both, so they can reach the adapter through the parent field.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.EventVideoEntity;

class DeleteClickListener implements View.OnClickListener {
	final VideoItemActions adapter;
	private final EventVideoEntity entity;

	DeleteClickListener(VideoItemActions adapter, EventVideoEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		final AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
		// A touch outside the dialog does not close it; the two buttons close it, and the back key
		// is not blocked here.
		dialog.setCanceledOnTouchOutside(false);
		// The content is set after show(), because AlertDialog installs its own layout when first
		// shown and would replace content set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_dele);
		Window dialogWindow = dialog.getWindow();
		TextView confirmView = (TextView) dialogWindow.findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(new ConfirmDeleteClickListener(this, dialog, entity));
		TextView cancleView = (TextView) dialogWindow.findViewById(R.id.tv_cancle);
		cancleView.setOnClickListener(new CancelDeleteClickListener(this, dialog));
	}
}
