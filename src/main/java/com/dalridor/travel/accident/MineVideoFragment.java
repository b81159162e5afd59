/*
 * Shows two tabs of videos, local and uploaded, by swapping child fragments in one container. Each
 * tab's fragment is created the first time its tab is chosen; after that it is only hidden and
 * shown, so it keeps its state. setTabSelection hides both fragments, resets both tab styles, then
 * shows and highlights the chosen tab in one transaction. The uploaded tab needs a logged-in user;
 * without one, a tap opens the login screen and the current tab stays.
 */
package com.dalridor.travel.accident;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.video.VideoActions;
import com.dalridor.travel.video.VideoListFragment;

public class MineVideoFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "Fragment_MineVideo";

	private Context context;
	private View rootView;

	private LinearLayout replaceContainer;

	private TextView nativeTabView;
	private TextView uploadedTabView;
	private ImageView nativeIndicator;
	private ImageView uploadedIndicator;

	private FragmentManager fragmentManager;
	// 本地FragMent
	private VideoActions nativeFragment;
	// 已经上传的Fragment
	private VideoListFragment uploadedFragment;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不调用父方法
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onCreateView can run more than once. The kept view and its tab fragments are reused; the
		// view is only detached from its old parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_mine_vedio, container,
					false);
			context = getActivity();
			initViews();
			initTabs();
		}

		return rootView;
	}

	private void initTabs() {
		// This is the manager this fragment belongs to, not a child manager. The tab fragments are
		// still placed in ll_replace inside this fragment's layout.
		fragmentManager = getFragmentManager();
		// The local tab is selected first.
		setTabSelection(0);
	}

	private void initViews() {
		nativeTabView = (TextView) rootView.findViewById(R.id.tv_native);
		nativeTabView.setOnClickListener(this);
		uploadedTabView = (TextView) rootView.findViewById(R.id.tv_uploaded);
		uploadedTabView.setOnClickListener(this);

		replaceContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_replace);
		nativeIndicator = (ImageView) rootView.findViewById(R.id.iv_native);
		uploadedIndicator = (ImageView) rootView.findViewById(R.id.iv_uploaded);

	}

	public void setTabSelection(int tabIndex) {
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();

		hideFragment(transaction);
		resetTabs();
		// For an index other than 0 or 1, the tab styles are still reset, but the transaction is
		// never committed, so the hides never take effect.
		switch (tabIndex) {
		case 0:
			// The first selection adds the fragment to ll_replace; later selections only show it,
			// so it is not recreated.
			if (nativeFragment == null) {
				nativeFragment = new VideoActions();
				transaction.add(R.id.ll_replace, nativeFragment).commit();
			} else {
				transaction.show(nativeFragment).commit();
			}
			nativeTabView
					.setTextColor(context.getResources().getColor(R.color.blue));
			nativeIndicator.setImageResource(R.drawable.icon_video_list_flag);
			break;
		case 1:
			if (uploadedFragment == null) {
				uploadedFragment = new VideoListFragment();
				transaction.add(R.id.ll_replace, uploadedFragment).commit();
			} else {
				transaction.show(uploadedFragment).commit();
			}
			uploadedTabView.setTextColor(context.getResources()
					.getColor(R.color.blue));
			uploadedIndicator
					.setImageResource(R.drawable.icon_video_list_flag);
			break;

		}

	}

	/**
	 * Greys both labels and clears both indicators; setTabSelection then highlights the chosen
	 * tab.
	 */
	private void resetTabs() {
		nativeTabView.setTextColor(context.getResources().getColor(
				R.color.txt_middle));
		uploadedTabView.setTextColor(context.getResources().getColor(
				R.color.txt_middle));
		nativeIndicator.setImageResource(R.color.transparent);
		uploadedIndicator.setImageResource(R.color.transparent);
	}

	/**
	 * Only adds hide operations for the tab fragments that exist; the caller commits the
	 * transaction.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		if (nativeFragment != null) {
			transaction.hide(nativeFragment);
		}
		if (uploadedFragment != null) {
			transaction.hide(uploadedFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_native:
			setTabSelection(0);
			break;
		case R.id.tv_uploaded:
			// Without a logged-in user the login screen opens and the selection stays as it was.
			if (BaseApplication.loginUser == null) {
				context.startActivity(new Intent(context, LoginActivity.class));
			} else {
				setTabSelection(1);
			}
			break;
		}
	}
}
