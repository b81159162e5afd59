/*
 * Action button handler for one video row that routes by login state and upload status. Without a
 * logged-in user it opens LoginActivity. With one, an item whose uploadStatus is not 2 goes to
 * UploadEditActivity if its file exists, and an item with status 2 is shared through
 * adapter.toShare with its shareURL.
 */
package com.dalridor.travel.video;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.ToastUtil;

class VideoItemActionListener implements View.OnClickListener {
	final VideoItemActions adapter;
	private final int position;
	private final EventVideoEntity entity;

	VideoItemActionListener(VideoItemActions adapter, int position, EventVideoEntity entity) {
		this.adapter = adapter;
		this.position = position;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// The position is stored before anything else, because the share callbacks later read
		// adapter.position.
		adapter.position = position;
		if (BaseApplication.loginUser == null) {
			Intent intent = new Intent(adapter.context,
					com.dalridor.travel.login.LoginActivity.class);
			adapter.context.startActivity(intent);
		} else {
			// Only status 2 leads to sharing; every other value, including unknown ones, takes the
			// upload path.
			if (entity.uploadStatus != 2) {
				// The existence check on savedPath stops the upload screen from opening for a file
				// that is gone; a toast is shown instead.
				if (!FileUtil.fileIsExists(entity.savedPath))
					ToastUtil.show(adapter.context, "文件不存在，无法上传！");
				else {
					Intent intent = new Intent(adapter.context,
							com.dalridor.travel.upload.UploadEditActivity.class);
					// The entity travels under the "video" key, which the upload screen must use
					// to read it back.
					intent.putExtra("video", entity);
					adapter.context.startActivity(intent);
				}
			} else {
				if (BaseApplication.loginUser == null) {
					Intent intent = new Intent(adapter.context,
							LoginActivity.class);
					adapter.context.startActivity(intent);
				} else
					adapter.toShare(entity.shareURL);
			}
		}
	}
}
