/*
 * Accessibility service that speaks the text of notification events from one watched package, but
 * only while the isAutoReadWechat setting is on and MainActivity is running. onServiceConnected
 * creates and configures the speech synthesizer and limits incoming events to notification state
 * changes. onAccessibilityEvent joins each event's text and speaks it. SynthesizerCallback uses
 * the shared audioManager and focusListener fields to take transient exclusive audio focus when
 * speech begins and to give it back on pause or completion.
 */
package com.dalridor.travel.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.AccessibilityUtil;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;
import java.util.Set;

public class MService extends AccessibilityService {
	AudioManager audioManager;
	private static final String TAG = "MService";
	// 语音合成对象
	private SpeechSynthesizer synthesizer;

	boolean isSpeaking = false;

	/**
	 * SynthesizerCallback keeps this service so it can reach audioManager, focusListener and
	 * requestAudioFocus.
	 */
	private SynthesizerListener synthesizerListener = new SynthesizerCallback(this);

	AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

	@Override
	public void onCreate() {
		super.onCreate();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		Log.d(TAG, "事件--->" + event);
		System.out.println("***** onAccessibilityEvent");
		if (event.getPackageName().equals(getPackageName())) { // 不对本应用
			return;
		}

		if (!AppConfig.getConfig(getBaseContext()).isAutoReadWechat()) {
			return;
		}

		// If MainActivity is no longer running, the service stops itself instead of speaking.
		if (!AccessibilityUtil.isActivityRunning(getApplicationContext(), "com.dalridor.travel.MainActivity")) {
			stopSelf();
			return;
		}

		System.out.println("pkgname " + event.getPackageName());
		System.out.println("classname " + event.getClassName());
		System.out.println("action      : " + event.getAction());

		if (event.getPackageName().equals("com.tencent.mm")) {

			// The event's text parts are joined with no separator, so the parts "A" and "B" are
			// spoken as "AB".
			List<CharSequence> t = event.getText();

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < t.size(); i++) {
				sb.append(t.get(i));
				System.out.println("t " + t.get(i));
			}
			// synthesizer is assigned only in onServiceConnected, so speaking here depends on that
			// callback having run first.
			synthesizer.startSpeaking(sb.toString(), synthesizerListener);

			AccessibilityNodeInfo source = event.getSource();
			if (source == null) {
				System.out.println(" null ");
				return;
			}

			System.out.println("count " + source.getChildCount());

			// The source node's extras are only logged, key by key; nothing from them reaches
			// speech.
			Bundle bundle = source.getExtras();
			Set<String> set = bundle.keySet();
			for (String key : set) {
				Object obj = bundle.get(key);
				System.out.println(" . " + key + " . " + obj);
			}

		}

	}

	@Override
	public void onInterrupt() {
		Log.i(TAG, "onInterrupt");
	}

	@Override
	public void onServiceConnected() {
		Log.i(TAG, "onServiceConnected");
		// 创建语音合成对象
		synthesizer = SpeechSynthesizer.createSynthesizer(this, null);
		configureSynthesizer();

		AccessibilityServiceInfo myinfo = new AccessibilityServiceInfo();
		// Only notification state changes are delivered, and a notificationTimeout of 100 ms sets
		// the minimum spacing between events of that type.
		myinfo.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		myinfo.notificationTimeout = 100;
		myinfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
		setServiceInfo(myinfo);// 必须调用此函数重新对辅助功能服务进行配置，否则本句的作用是无效的。
	}

	/**
	 * 配置合成方式
	 *
	 */
	private void configureSynthesizer() {
		synthesizer.setParameter("voice_name", "xiaoyan");
		synthesizer.setParameter("speed", "20");
		synthesizer.setParameter("pitch", "50");
		synthesizer.setParameter("volume", "100");
		synthesizer.setParameter("stream_type", "3");
	}

	/**
	 * Requests transient exclusive focus on the music stream and reports whether it was granted;
	 * SynthesizerCallback calls it when speech begins.
	 */
	final boolean requestAudioFocus() {
		int ret = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
		return ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	public void onStop() {
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// synthesizer stays null if onServiceConnected never ran, so it is checked before destroy.
		if (synthesizer != null) {
			synthesizer.destroy();
		}
	}

}
