/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter): the navigation engine, one for
 * the process. init reports initStart, then the key check (status 1: the stand-in checks no key),
 * then initSuccess, or initFailed when the engine's folder (sdkDir/appFolderName) cannot be made.
 * launchNavigator plans a route through the nodes asked for, as they are (no road is looked up):
 * it hands the nodes to BNRouteGuideManager for guidance and to the listener's onJumpToNavigator.
 * The stand-in has no voice, so the TTS listener is never called. Callbacks come on the main
 * thread.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNaviManager {
	private static final BaiduNaviManager instance = new BaiduNaviManager();
	private static volatile boolean inited;


	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return instance;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	public void init(Activity activity, final String sdkDir, final String appFolderName,
			final NaviInitListener listener, TTSPlayStateListener ttsListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.initStart();
				listener.onAuthResult(1, "未校验key");
				File folder = sdkDir == null || appFolderName == null ? null : new File(sdkDir, appFolderName);
				if (folder != null && (folder.isDirectory() || folder.mkdirs())) {
					inited = true;
					listener.initSuccess();
				} else {
					listener.initFailed();
				}
			}
		});
	}

	/**
	 * Plans a route through the nodes, in order (at least a start and an end). Returns false, and
	 * reports nothing, before init has succeeded; with fewer than two nodes the listener hears
	 * onRoutePlanFailed.
	 */
	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, final RoutePlanListener listener) {
		if (!inited) {
			return false;
		}
		final List<BNRoutePlanNode> route = nodes == null ? Collections.<BNRoutePlanNode>emptyList()
				: Collections.unmodifiableList(new ArrayList<BNRoutePlanNode>(nodes));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (route.size() < 2) {
					listener.onRoutePlanFailed();
					return;
				}
				BNRouteGuideManager.getInstance().setRoute(route);
				listener.onJumpToNavigator(route);
			}
		});
		return true;
	}

	public interface NaviInitListener {
		void onAuthResult(int status, String message);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface TTSPlayStateListener {
		void playStart();

		void playEnd();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator(List<BNRoutePlanNode> nodes);

		void onRoutePlanFailed();
	}
}
