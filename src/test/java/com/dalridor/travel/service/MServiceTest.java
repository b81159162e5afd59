/*
 * Tests the MService accessibility service. The test fakes the running task list through the
 * ActivityManager shadow, then feeds notification-state events that carry a package name and a
 * text. The SpeechSynthesizer's last spoken text shows what was read aloud. reset turns the
 * auto-read setting off and clears that text after each test.
 */
package com.dalridor.travel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.dalridor.travel.config.AppConfig;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The WeChat reader: a WeChat notification is spoken while the setting is on and the main screen runs. */
@RunWith(RobolectricTestRunner.class)
public class MServiceTest {
	private Context app;
	private MService service;

	@Before
	public void connect() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric creates the service but no system binds it, so onServiceConnected is called
		// by hand.
		service = Robolectric.buildService(MService.class).create().get();
		service.onServiceConnected();
	}

	@After
	public void reset() {
		AppConfig.getConfig(app).setAutoReadWechat(false);
		SpeechSynthesizer.clearLastSpokenText();
	}

	private void mainScreenRunning() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, "com.dalridor.travel.MainActivity");
		// setTasks replaces what the ActivityManager reports as running: here a single task whose
		// top activity is MainActivity.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private void notify(String packageName, String text) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(packageName);
		event.getText().add(text);
		service.onAccessibilityEvent(event);
		// Idling runs any speech work the service posted to the main looper before the test
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void speaksAWechatNotificationOnlyWhenTheSettingIsOn() {
		mainScreenRunning();
		notify("com.tencent.mm", "张三: 晚上一起吃饭");
		// The auto-read setting is off, so even a WeChat notification is not spoken.
		assertNull(SpeechSynthesizer.getLastSpokenText());

		AppConfig.getConfig(app).setAutoReadWechat(true);
		notify("com.tencent.mm", "张三: 晚上一起吃饭");
		assertEquals("张三: 晚上一起吃饭", SpeechSynthesizer.getLastSpokenText());
	}

	@Test
	public void stopsWithoutTheMainScreenAndLeavesOtherAppsAlone() {
		AppConfig.getConfig(app).setAutoReadWechat(true);
		mainScreenRunning();
		// A package other than com.tencent.mm is ignored even with the setting on.
		notify("com.example.mail", "新邮件");
		assertNull(SpeechSynthesizer.getLastSpokenText());

		// An empty task list means the main screen is not running: nothing is spoken, and the
		// service stops itself.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		notify("com.tencent.mm", "张三: 晚上一起吃饭");
		assertNull(SpeechSynthesizer.getLastSpokenText());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
