/*
 * Lists the locally stored event clips newest first and deletes them singly or in bulk by shared
 * state. onCreateView builds the list, the popup menu and the shared confirmation dialog,
 * registers the refresh receiver and sends message 0 to the handler. RefreshTask reads the table
 * off the main thread and refills the list that the adapter holds by reference. DeleteTask removes
 * a whole shared or unshared group through VideoItemActions.deleteEvent, then starts a RefreshTask
 * so the rows on screen match the table.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.accident.BaseFragment;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.EventVideoEntity;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Utils;

/**
 * The "local" tab of my videos: the captured event clips, newest first, with play, delete, upload
 * or share on each row and a menu that deletes all shared or all unshared clips. The list reloads on
 * the refresh broadcast, which every sender sends under one action.
 */
public class VideoActions extends BaseFragment implements View.OnClickListener {
	public static final String ACTION_REFRESH_LIST = "action_refresh_list";
	/**
	 * These constants alias ACTION_REFRESH_LIST, so an intent sent under any of them matches the
	 * one filter registered in onCreateView.
	 */
	public static final String ACTION_REFRESH = ACTION_REFRESH_LIST;
	public static final String ACTION_REFRESH_EVENT_LIST = ACTION_REFRESH_LIST;
	public static final String ACTION_VIDEO_PROCESSED = ACTION_REFRESH_LIST;
	public static final String videoAction = ACTION_REFRESH_LIST;

	/**
	 * One dialog serves both bulk-delete confirmations, and showTips replaces its content each
	 * time.
	 */
	AlertDialog dialog;
	private View rootView;
	private View emptyView;
	private PopupWindow moreMenu;
	/**
	 * The adapter holds this same instance, so it is refilled in place and never reassigned.
	 */
	private List<EventVideoEntity> videos = new ArrayList<EventVideoEntity>();
	private VideoItemActions adapter;
	private Handler handler = new RefreshHandler(this);
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_native_video, container, false);
		dialog = new AlertDialog.Builder(getActivity()).create();
		adapter = new VideoItemActions(getActivity(), videos, this);
		((ListView) rootView.findViewById(R.id.lv_vedio_short)).setAdapter(adapter);
		emptyView = rootView.findViewById(R.id.rl_no_record);
		View menuView = inflater.inflate(R.layout.popup_video_more, null);
		menuView.findViewById(R.id.tv_del_unshare).setOnClickListener(this);
		menuView.findViewById(R.id.tv_del_shared).setOnClickListener(this);
		moreMenu = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		rootView.findViewById(R.id.head_right).setOnClickListener(this);
		// Paired with the unregister in onDestroy, which must pass this same receiver instance.
		getActivity().registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_LIST));
		handler.sendEmptyMessage(0);
		SharedPrefs.save("exist_unread_video", false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	void refreshVideos() {
		// A new task is created on every call because an AsyncTask instance runs only once.
		new RefreshTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_right:
			moreMenu.showAsDropDown(v);
			break;
		case R.id.tv_del_unshare:
			moreMenu.dismiss();
			showTips("确定删除全部未分享视频？", new ConfirmDeleteUnsharedListener(this), new DialogCloseListener(this));
			break;
		case R.id.tv_del_shared:
			moreMenu.dismiss();
			showTips("确定删除全部已分享视频？", new ConfirmDeleteSharedListener(this), new DialogCancelListener(this));
			break;
		}
	}

	private void showTips(String title, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		// The content view is set after show() because AlertDialog installs its own layout when
		// first shown, and that layout would replace one set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_tips);
		((TextView) window.findViewById(R.id.tv_title)).setText(title);
		window.findViewById(R.id.tv_confirm).setOnClickListener(confirmListener);
		window.findViewById(R.id.tv_cancle).setOnClickListener(cancelListener);
	}

	/** Reads every clip, newest first, into the list. */
	class RefreshTask extends AsyncTask<Void, Void, List<EventVideoEntity>> {
		@Override
		protected List<EventVideoEntity> doInBackground(Void... params) {
			// Runs on a background thread and reads the whole table each time, sorted by the time
			// column in descending order.
			return Query.many(EventVideoEntity.class,
					"select * from " + Utils.getTableName(EventVideoEntity.class) + " order by time desc").get()
					.asList();
		}

		@Override
		protected void onPostExecute(List<EventVideoEntity> result) {
			// Runs on the main thread, where the adapter's list may change; clearing and refilling
			// it keeps the adapter's reference valid.
			videos.clear();
			videos.addAll(result);
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** Deletes every shared (true) or every unshared (false) clip with its files, then reloads. */
	class DeleteTask extends AsyncTask<Boolean, Void, Void> {
		@Override
		protected Void doInBackground(Boolean... shared) {
			// Only the first argument is read, and isShared is matched as 1 or 0, so execute(true)
			// selects the shared clips and execute(false) the unshared ones.
			List<EventVideoEntity> chosen = Query.many(EventVideoEntity.class,
					"select * from " + Utils.getTableName(EventVideoEntity.class) + " where isShared=?",
					shared[0] ? 1 : 0).get().asList();
			for (EventVideoEntity video : chosen) {
				// Each clip loses its files before its row, one clip at a time, still on the
				// background thread.
				VideoItemActions.deleteEvent(video);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Reloads through a fresh RefreshTask so the deleted rows leave the list.
			refreshVideos();
		}
	}
}
