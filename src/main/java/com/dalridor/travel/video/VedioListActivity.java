/*
 * Lists the locally stored event videos in descending time order and lets the user bulk-delete
 * either every shared or every unshared video. LoadVideosTask queries all rows off the main thread
 * and refills the list the adapter holds, so the view updates in place. The header edit icon
 * toggles a popup with two delete options. Each option opens a confirmation dialog whose buttons
 * get listener objects built from this activity. DeleteVideosTask removes the matching videos'
 * files and rows and then reloads the list. A broadcast receiver for two share actions is
 * registered in onCreate and onNewIntent and unregistered in onDestroy.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.ErrorLog;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Utils;

public class VedioListActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "VedioListActivity";
	/**
	 * Action strings that the receiver below is registered for, so a sender uses these to reach
	 * this screen.
	 */
	public static String ACTION_SHARED = "action_shared";
	public static String ACTION_SHARED_REFRESH = "action_shared_refresh";
	private ImageView headLeft;
	private TextView headTitle;
	private ImageView headRight;
	private TextView headRightText;
	private LinearLayout contentLayout;
	private ListView listView;

	private PopupWindow moreMenu;
	private TextView cancelView;
	private TextView shareTipView;
	TextView emptyView;
	/**
	 * Shared with the adapter and only ever refilled in place, never replaced, so the adapter
	 * always sees the current contents.
	 */
	private List<EventVideoEntity> videos = new ArrayList<EventVideoEntity>();

	private VideoItemActions adapter;

	private BroadcastReceiver shareReceiver = new UploadCountReceiver(this);
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ErrorLog.makeLog("onCreate", "onCreate");
		setContentView(R.layout.activity_vedio_list);
		initViews();
		initReceiver();
		new LoadVideosTask().execute();
		// The unread-video flag is cleared as soon as the list opens, before loading has finished.
		SharedPrefs.save("exist_unread_video", false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart");
	}

	private void initReceiver() {
		registerBoradcastReceiver();
	}

	private void initViews() {
		headLeft = (ImageView) findViewById(R.id.head_left);
		headLeft.setImageResource(R.drawable.ic_back_transparent);
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText(R.string.home_vedio_list);
		headRight = (ImageView) findViewById(R.id.head_right);
		headRight.setImageResource(R.drawable.icon_edit);
		headRight.setOnClickListener(this);
		headRightText = (TextView) findViewById(R.id.head_right_text);
		headLeft.setOnClickListener(this);
		dialog = new AlertDialog.Builder(this).create();
		listView = (ListView) findViewById(R.id.lv_vedio_short);
		adapter = new VideoItemActions(currentContext, videos, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VideoItemClickListener(this));
		View menuView = getLayoutInflater().inflate(R.layout.popup_video_more, null);
		menuView.findViewById(R.id.tv_del_unshare).setOnClickListener(this);
		menuView.findViewById(R.id.tv_del_shared).setOnClickListener(this);
		moreMenu = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
	}

	private void showDialogLayout(int layoutId) {
		// The dialog is shown before its window content is set, because an AlertDialog installs
		// its own content when first shown and would replace an earlier layout.
		dialog.show();
		dialog.getWindow().setContentView(layoutId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			if (moreMenu.isShowing()) {
				moreMenu.dismiss();
			} else {
				moreMenu.showAsDropDown(headRightText);
			}
			break;
		case R.id.tv_del_unshare:
			// Both delete options dismiss the popup, reuse the single dialog with the tips layout,
			// set its question and attach confirm and cancel listeners.
			moreMenu.dismiss();
			showDialogLayout(R.layout.dialog_tips);
			Window window = dialog.getWindow();
			TextView titleView = (TextView) window.findViewById(R.id.tv_title);
			TextView cancleTxt = (TextView) window.findViewById(R.id.tv_cancle);
			TextView confirmTxt = (TextView) window
					.findViewById(R.id.tv_confirm);
			titleView.setText("确定删除全部未分享视频？");
			confirmTxt.setOnClickListener(new DeleteUnsharedClickListener(this));
			cancleTxt.setOnClickListener(new DismissDialogClickListener(this));
			break;
		case R.id.tv_del_shared:
			moreMenu.dismiss();
			showDialogLayout(R.layout.dialog_tips);
			Window dialogWindow = dialog.getWindow();
			TextView confirmView = (TextView) dialogWindow
					.findViewById(R.id.tv_title);
			TextView cancelView = (TextView) dialogWindow
					.findViewById(R.id.tv_cancle);
			TextView continueView = (TextView) dialogWindow
					.findViewById(R.id.tv_confirm);
			confirmView.setText("确定删除全部已分享视频？");
			continueView.setOnClickListener(new DeleteSharedClickListener(this));
			cancelView.setOnClickListener(new DismissDialogClickListener(this));
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initReceiver();
	}

	public void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SHARED);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(ACTION_SHARED_REFRESH);
		// The same receiver is registered once per action; the single unregisterReceiver call in
		// onDestroy removes both registrations.
		registerReceiver(shareReceiver, filter);
		registerReceiver(shareReceiver, filter1);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(shareReceiver);
		super.onDestroy();
	}

	private class LoadVideosTask extends
			AsyncTask<Void, Void, List<EventVideoEntity>> {
		@Override
		protected List<EventVideoEntity> doInBackground(Void... params) {
			Log.i(TAG, "GetVideoListTask start....");
			// The query runs on the background thread, and the shared list is only touched later
			// in onPostExecute on the UI thread.
			List<EventVideoEntity> videoEntities = Query.many(
					EventVideoEntity.class,
					"select * from " + Utils.getTableName(EventVideoEntity.class)
							+ " order by " + "time desc", new Object[] {}).get().asList();
			Log.i(TAG, "GetVideoListTask over");
			return videoEntities;
		}

		@Override
		protected void onPostExecute(List<EventVideoEntity> result) {
			// Clearing and refilling keeps the adapter's list reference valid before the redraw.
			videos.clear();
			videos.addAll(result);
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}

	/**
	 * The Boolean argument picks what to delete, true for shared videos and false for unshared
	 * ones. The same value is returned and handed to finishDelete.
	 */
	class DeleteVideosTask extends AsyncTask<Boolean, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog("正在删除");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			finishDelete(result);
		}

		@Override
		protected Boolean doInBackground(Boolean... b) {
			return deleteVideos(b);
		}

		protected Boolean deleteVideos(Boolean... b) {
			// Rows are read fresh from the database, not from the on-screen list, so the delete
			// works on the current table.
			List<EventVideoEntity> vs = Query.many(EventVideoEntity.class, "select * from "
					+ Utils.getTableName(EventVideoEntity.class)
					+ " order by " + "time desc", new Object[] {}).get().asList();
			for (EventVideoEntity v : vs) {
				// Only rows whose isShared equals the argument are touched; with false, a row
				// marked shared is skipped entirely.
				if (v.isShared == b[0].booleanValue()) {
					// Each path is checked for existence before deletion, so a video whose files
					// are already gone still loses its row.
					if (FileUtil.fileIsExists(v.savedPath)) {
						new File(v.savedPath).delete();
					}
					if (FileUtil.fileIsExists(v.picture)) {
						new File(v.picture).delete();
					}
					if (FileUtil.fileIsExists(v.videoMergePic)) {
						new File(v.videoMergePic).delete();
					}
					if (!StringUtil.isEmpty(v.videoMorePic)) {
						// Same format as the picture list: the final character is dropped, then
						// commas separate the shot picture paths.
						String[] shotPics = v.videoMorePic.substring(0,
								v.videoMorePic.length() - 1).split(",");
						for (String shotPic : shotPics) {
							if (FileUtil.fileIsExists(shotPic)) {
								new File(shotPic).delete();
							}
						}
					}
					// The database row is removed only after all of its files have been handled.
					v.delete();
				}
			}
			return b[0];
		}

		protected void finishDelete(Boolean result) {
			// The loading dialog is closed and the list is reloaded from the database so the
			// deleted rows disappear from the screen.
			dismissLoadingDialog();
			new LoadVideosTask().execute();
			super.onPostExecute(result);

		}
	}
}
