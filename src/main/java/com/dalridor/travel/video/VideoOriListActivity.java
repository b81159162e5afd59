/*
 * Screen that lists every stored VideoEntity, newest first, with an empty-state view. onCreate
 * builds the views and adapter, then loadData starts LoadVideosTask and registers the receiver for
 * three actions. The task hands its result to the adapter on the UI thread and toggles the empty
 * view. Header and popup taps open a confirmation layout in the shared dialog field, whose buttons
 * get listener objects built from this activity. DeleteVideosTask removes files and rows, then
 * reloads through a new LoadVideosTask.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.util.ErrorLog;
import com.dalridor.travel.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Utils;

public class VideoOriListActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "VedioListActivity";
	private ImageView backButton, rightButton;
	private TextView titleView;
	private RelativeLayout emptyView;
	private List<VideoEntity> videoList = new ArrayList<VideoEntity>();
	private VideoListAdapter adapter;
	private ListView listView;
	/**
	 * Package-private and created once in initViews; each confirmation layout is loaded into this
	 * same dialog when it is shown.
	 */
	AlertDialog dialog;
	private PopupWindow morePopup;

	TextView tipView;

	private TextView popupTitleView;

	private TextView popupTextView;

	private LinearLayout container;

	private TextView anchorView;

	/**
	 * The receiver is registered for these action strings, so senders must use the same values.
	 */
	public static String ACTION_SHARED = "action_shared";
	public static String ACTION_SHARED_REFRESH = "action_shared_refresh";
	public static String ACTION_REFRESH_ORI_LIST = "action_refresh_ori_list";
	
	/**
	 * One receiver instance, made by the field initializer, is registered in loadData and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new VideoOriListReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ErrorLog.makeLog("onCreate", "onCreate");
		setContentView(R.layout.activity_video_ori_list);
		initViews();
		// loadData must follow initViews, because the task's onPostExecute uses adapter and
		// emptyView.
		loadData();
		// Stores false under exist_unread_video each time the screen is created.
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
	/**
	 * Called from onCreate and from onNewIntent, so each new intent reloads the list and calls
	 * registerBoradcastReceiver again.
	 */
	private void loadData() {
		new LoadVideosTask().execute();
		registerBoradcastReceiver();
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back);
		titleView = (TextView) this.findViewById(R.id.head_title);
		titleView.setText(R.string.home_vedio_list);
		backButton.setOnClickListener(this);
		// One AlertDialog serves both delete confirmations; showDialogLayout replaces its content
		// each time.
		dialog = new AlertDialog.Builder(this).create();
		listView = (ListView) this.findViewById(R.id.lv_vedio_short);
		// The adapter starts with the empty videoList; LoadVideosTask later gives it the loaded
		// list through setList.
		adapter = new VideoListAdapter(currentContext,
				videoList);
		listView.setAdapter(adapter);
		emptyView = (RelativeLayout) this.findViewById(R.id.rl_no_record);
	}

	/**
	 * show() comes first so the AlertDialog has built its window and default layout before the
	 * given layout replaces it; callers look up buttons only after this returns.
	 */
	private void showDialogLayout(int layout) {
		dialog.show();
		dialog.getWindow().setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Ids with no case here are ignored.
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			if (morePopup.isShowing()) {
				morePopup.dismiss();
			} else {
				morePopup.showAsDropDown(anchorView);
			}
			break;
		// Both delete options take the same steps: close the popup, load dialog_tips into the
		// shared dialog, set the title text, then bind the confirm and cancel listeners.
		case R.id.tv_del_unshare:
			morePopup.dismiss();
			showDialogLayout(R.layout.dialog_tips);
			Window win = dialog.getWindow();
			TextView titleView = (TextView) win.findViewById(R.id.tv_title);
			TextView cancleView = (TextView) win.findViewById(R.id.tv_cancle);
			TextView confirmView = (TextView) win
					.findViewById(R.id.tv_confirm);
			titleView.setText("确定删除全部未分享视频？");
			confirmView.setOnClickListener(new DialogFalseClickListener(this));
			cancleView.setOnClickListener(new CloseDialogClickListener(this));

			break;
		case R.id.tv_del_shared:
			morePopup.dismiss();
			showDialogLayout(R.layout.dialog_tips);
			Window window = dialog.getWindow();
			TextView titleView2 = (TextView) window.findViewById(R.id.tv_title);
			TextView cancleView2 = (TextView) window
					.findViewById(R.id.tv_cancle);
			TextView confirmView2 = (TextView) window
					.findViewById(R.id.tv_confirm);
			titleView2.setText("确定删除全部已分享视频？");
			confirmView2.setOnClickListener(new DialogTrueClickListener( this));
			cancleView2.setOnClickListener(new CancelDialogClickListener(this));
			break;

		}
	}
	
	/**
	 * Reads every video row, newest startTime first, and hands the list to the adapter in
	 * onPostExecute on the UI thread.
	 */
	class LoadVideosTask extends AsyncTask<Void, Void, List<VideoEntity>> {

		@Override
		protected List<VideoEntity> doInBackground(Void... arg0) {
			Log.i(TAG, "GetVideoListTask start....");
			List<VideoEntity> videosLst = null;
			
			
			// Runs off the UI thread and reads the whole table with no filter; startTime desc puts
			// the newest recording first.
			videosLst = Query.many(
					VideoEntity.class,
					"select * from " + Utils.getTableName(VideoEntity.class)
							+ " order by startTime desc").get().asList();

			Log.i(TAG, "GetVideoListTask over");
			return videosLst;
		}

		@Override
		protected void onPostExecute(List<VideoEntity> result) {
			// The field is replaced with the result rather than filled, and the adapter receives
			// the same result object through setList.
			VideoOriListActivity.this.videoList.clear();
			VideoOriListActivity.this.videoList = result;
			VideoOriListActivity.this.adapter.setList(result);
			VideoOriListActivity.this.adapter.notifyDataSetChanged();
			// onRefresh runs after setList so the adapter's count reflects the new list when
			// choosing the empty view's visibility.
			onRefresh();
			super.onPostExecute(result);
		}

	}
	
	class DeleteVideosTask extends AsyncTask<Boolean, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Boolean... arg0) {
			
			// The query reads every row, so the loop visits all stored videos.
			List<VideoEntity> videosLst = Query.many(
					VideoEntity.class,
					"select * from " + Utils.getTableName(VideoEntity.class)
					+ " order by startTime desc").get().asList();
			
			for(VideoEntity video : videosLst){
				// 删除视频文件
				if (FileUtil.fileIsExists(video.path))
					new File(video.path).delete();
				// 删除视频快照文件
				if (FileUtil.fileIsExists(video.picture))
					new File(video.picture).delete();
				// 删除视频轨迹文件
				if (FileUtil.fileIsExists(video.route))
					new File(video.route).delete();
				// The row is deleted after its three files; a missing file is skipped by the
				// fileIsExists checks and does not stop the row deletion.
				video.delete();
			}
			// The input flag is returned unchanged, so execute must get at least one argument or
			// indexing arg0 fails.
			return arg0[0];
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onDeleteFinished(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; the loading dialog is closed in
			// onDeleteFinished.
			showLoadingDialog("正在删除");
			super.onPreExecute();
		}
		/**
		 * Reloads the list whatever the flag value, and that reload also updates the empty view
		 * through LoadVideosTask.onPostExecute.
		 */
		protected void onDeleteFinished(Boolean result) {
			dismissLoadingDialog();
			new LoadVideosTask().execute();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadData();
	}
	/**
	 * Each action gets its own IntentFilter and its own registerReceiver call, all with the same
	 * receiver object.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_SHARED);
		IntentFilter OrilistFilter = new IntentFilter();
		OrilistFilter.addAction(ACTION_SHARED_REFRESH);
		registerReceiver(receiver, myIntentFilter);
		registerReceiver(receiver, OrilistFilter);
		IntentFilter RefreshOriListFilter = new IntentFilter();
		RefreshOriListFilter.addAction(ACTION_REFRESH_ORI_LIST);
		registerReceiver(receiver, RefreshOriListFilter);
	}
	@Override
	protected void onDestroy() {
		// Unregistering here ends delivery to the receiver registered in loadData before the
		// activity is destroyed.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	public void onRefresh() {

		// Reads the adapter's count, so an empty table shows emptyView; INVISIBLE hides it while
		// keeping its space in the layout.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);

		} else {
			emptyView.setVisibility(View.INVISIBLE);
		}
	}
}
