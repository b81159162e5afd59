/*
 * Shows an uploaded video's share page in a WebView, built from the integer "vid" intent extra,
 * and hosts the page's full-screen video. When the page asks for full screen, the chrome client
 * forces landscape, hides the WebView and places the given view in a separate container; hiding
 * reverses these steps and returns to portrait. The back key leaves full screen if it is showing.
 * The header button goes back in page history when it can. Otherwise both blank the page, drop the
 * WebView reference and finish the activity.
 */
package com.dalridor.travel.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.util.ToastUtil;

public class UploadVideoShowActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private FrameLayout customViewContainer;
	/**
	 * Non-null only while the page's full-screen view is attached; inCustomView and
	 * onHideCustomView both test it.
	 */
	private View customView;
	private WebView webView;
	private CustomChromeClient chromeClient;
	/**
	 * Kept from onShowCustomView so the page can be told when its full-screen view has been
	 * removed.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;
	private int vid;
	private String url;
	private Boolean portrait = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_video_show);
		initViews();
		initWebView();
		vid = getIntent().getIntExtra("vid", -1);

		// -1 is the default returned when the extra is absent, so it marks a missing id.
		if (vid != -1) {
			webView.loadUrl("http://share.example/carvedio/share/?vid="
					+ vid);
		} else {
			ToastUtil.show(currentContext, "vid参数错误");
		}

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back);
		titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText(R.string.video_play);
		customViewContainer = (FrameLayout) findViewById(R.id.video_view);
		webView = (WebView) findViewById(R.id.wv_content);

		backButton.setOnClickListener(new BackClickListener());
	}

	private void initWebView() {
		WebSettings setting = webView.getSettings();
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(false); // 不允许访问本地文件
		// Cached resources are used when available even if stale; the network is hit only on a
		// cache miss.
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setGeolocationEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		setting.setDatabasePath(getApplicationContext().getCacheDir()
				.getAbsolutePath());
		setting.setAppCacheEnabled(true);
		setting.setAppCachePath(getApplicationContext().getCacheDir()
				.getAbsolutePath());
		// Integer.MAX_VALUE leaves the app cache size effectively unbounded.
		setting.setAppCacheMaxSize(Integer.MAX_VALUE);
		webView.requestFocus();

		chromeClient = new CustomChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new InternalWebViewClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current music volume is read first so each volume key steps one level from it.
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int index = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Full screen is closed first, so one back press returns to the page instead of
			// leaving the screen.
			if (inCustomView()) {
				hideCustomView();
				return true;
			} else {
				webView.loadUrl("about:blank");
				webView = null;
				finish();
			}
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager
					.setStreamVolume(AudioManager.STREAM_MUSIC, index + 1,
							AudioManager.FLAG_SHOW_UI);
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					index - 1, AudioManager.FLAG_SHOW_UI);
		}
		// Every key is reported as handled, so keys not matched above get no default handling.
		return true;
	}

	public boolean inCustomView() {
		return (customView != null);
	}

	public void hideCustomView() {
		// Routed through the chrome client so the same teardown runs as when the page leaves full
		// screen by itself.
		chromeClient.onHideCustomView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");

		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("webview", "   现在是横屏1");
			portrait = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("webview", "   现在是竖屏1");
			portrait = true;
		}
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_left:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					webView.loadUrl("about:blank");
					webView = null;
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	public class CustomChromeClient extends WebChromeClient {
		private Bitmap poster;
		private View loadingView;

		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.GONE);
			// A second full-screen request while one view is already shown is refused at once
			// through its callback.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}

			customViewContainer.addView(view);
			customView = view;
			customViewCallback = callback;
			customViewContainer.setVisibility(View.VISIBLE);

		}

		@Override
		public void onHideCustomView() {

			// Returns early when nothing is shown, so extra calls from the back key do nothing.
			if (customView == null)
				return;

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			customView.setVisibility(View.GONE);
			customViewContainer.removeView(customView);
			customView = null;
			customViewContainer.setVisibility(View.GONE);
			customViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			(UploadVideoShowActivity.this).setTitle(title);
		}
	}

	public class InternalWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this WebView and true is returned, so navigation never
			// leaves the app for a browser.
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
			view.loadUrl(url);
			return true;
		}
	}
}
