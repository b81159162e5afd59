/*
 * Tests SettingActivity's switches, its shake threshold dialog, the update check and the rows that
 * open other screens. Settings live in AppConfig taken from the application, so a screen opened
 * later must show what an earlier one wrote. The update check goes through BDAutoUpdateSDK, whose
 * pending update a test sets and noUpdate clears. idle advances the main-looper clock by one
 * second so work posted or delayed by a switch change runs before the checks.
 */
package com.dalridor.travel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@After
	public void noUpdate() {
		// Clears the pending update so the next test's update check finds none.
		BDAutoUpdateSDK.setUpdate(null, null);
	}

	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void switchesWriteTheirOwnSettingAndShowItWhenTheScreenOpens() {
		AppConfig config = AppConfig.getConfig(RuntimeEnvironment.getApplication());
		// The config is written before the screen opens, so its switches must start from these
		// values.
		config.setRecordingMode(true);
		config.setBlueToothCapture(true);
		config.setVoiceCapture(false);
		config.setWifiAutoUpload(false);
		SettingActivity activity = open();
		// A recording mode of true shows as the crawl mode switch checked; the long video switch
		// below sets it to false.
		assertTrue(activity.crawlModeCheckBox.isChecked());
		assertTrue(activity.bluetoothCheckBox.isChecked());
		assertFalse(activity.voiceCheckBox.isChecked());

		// a tap on the WiFi switch
		CheckBox wifi = (CheckBox) activity.findViewById(R.id.sb_wifi_upload);
		wifi.performClick();
		idle();
		assertTrue(wifi.isChecked());
		assertTrue(config.isWifiAutoUpload());
		// The WiFi tap changes only its own setting, and voice capture stays false.
		assertFalse(config.isVoiceCapture());

		// a drag of the voice switch's thumb from the unchecked end to the checked end
		long now = SystemClock.uptimeMillis();
		// The thumb moves 40 pixels, from x 45 to x 5, on a fixed y of 30, and the up comes 600 ms
		// after the down.
		activity.voiceCheckBox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 45, 30, 0));
		activity.voiceCheckBox.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 5, 30, 0));
		activity.voiceCheckBox.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 5, 30, 0));
		idle();
		assertTrue(activity.voiceCheckBox.isChecked());
		assertTrue(config.isVoiceCapture());

		// Turning long video on sets recording mode to false and disables the Bluetooth switch.
		activity.longVideoCheckBox.performClick();
		assertFalse(config.getRecordingMode());
		assertFalse(activity.bluetoothCheckBox.isEnabled());
		// a tap on a switch that long video mode disabled changes nothing
		now = SystemClock.uptimeMillis();
		activity.bluetoothCheckBox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
		activity.bluetoothCheckBox.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 30, 0));
		idle();
		// The Bluetooth switch keeps its checked state and its stored true.
		assertTrue(activity.bluetoothCheckBox.isChecked());
		assertTrue(config.isBlueToothCapture());

		// A new instance reads every switch back from AppConfig, including the WeChat switch,
		// which is disabled in long video mode.
		SettingActivity reopened = open();
		assertTrue(((CheckBox) reopened.findViewById(R.id.sb_wifi_upload)).isChecked());
		assertTrue(reopened.voiceCheckBox.isChecked());
		assertTrue(reopened.longVideoCheckBox.isChecked());
		assertFalse(reopened.crawlModeCheckBox.isChecked());
		assertFalse(reopened.wechatCheckBox.isEnabled());

		// a drag of the WiFi thumb back to the unchecked end
		CheckBox reopenedWifi = (CheckBox) reopened.findViewById(R.id.sb_wifi_upload);
		now = SystemClock.uptimeMillis();
		// The reverse drag, from x 5 to x 45, unchecks WiFi and stores false.
		reopenedWifi.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 30, 0));
		reopenedWifi.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 45, 30, 0));
		reopenedWifi.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 45, 30, 0));
		idle();
		assertFalse(reopenedWifi.isChecked());
		assertFalse(config.isWifiAutoUpload());
	}

	@Test
	public void wechatSwitchFollowsTheAccessibilityService() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// With accessibility on and MService listed among the enabled services, the screen must
		// check the WeChat switch and write true, even though the stored setting was false.
		Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.dalridor.travel/com.dalridor.travel.service.MService");
		AppConfig.getConfig(RuntimeEnvironment.getApplication()).setAutoReadWechat(false);
		SettingActivity activity = open();

		assertTrue(activity.wechatCheckBox.isChecked());
		assertTrue(AppConfig.getConfig(activity).isAutoReadWechat());
	}

	@Test
	public void shakeThresholdDialogStoresTheValue() {
		SettingActivity activity = open();
		activity.findViewById(R.id.rl_shake_threshold).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is the EditText itself, so it can be cast directly.
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("12.5");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// "12.5" is stored as a float and shown on the row as "当前阀值12.5m/s2".
		assertEquals(12.5f, AppConfig.getConfig(activity).getShakeCaptureAcceleration(), 0);
		assertEquals("当前阀值12.5m/s2", activity.accelerationTextView.getText().toString());

		// text that is no number is refused and the stored value stays
		activity.findViewById(R.id.rl_shake_threshold).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(".");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The "." entry was refused, so the stored value and the row's text stay at 12.5.
		assertEquals(12.5f, AppConfig.getConfig(activity).getShakeCaptureAcceleration(), 0);
		assertEquals("当前阀值12.5m/s2", activity.accelerationTextView.getText().toString());
	}

	@Test
	public void updateCheckSaysLatestOrShowsTheNewVersion() throws Exception {
		SettingActivity activity = open();
		activity.findViewById(R.id.rl_update).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// With no update set, confirming the check ends in the "已是最新版本" toast, which the test
		// waits for.
		StubServerRule.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Once an update is set, the check must show a dialog with the progress bar and the text
		// "发现新版本 ", then the version, a line break and the notes.
		BDAutoUpdateSDK.setUpdate(new AppUpdateInfo("2.0", "修复导航问题", "http://127.0.0.1:1/app.apk"), null);
		activity.findViewById(R.id.rl_update).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		StubServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pb_update).isShown());
		assertEquals("发现新版本 2.0\n修复导航问题",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_status)).getText().toString());
	}

	@Test
	public void rowsOpenUsageInfoAndAboutWhichOpensTheAgreement() {
		SettingActivity activity = open();
		activity.findViewById(R.id.rl_usage_info).performClick();
		// Robolectric records started activities without launching them; getNextStartedActivity
		// takes the next intent in the order they were started.
		assertEquals(UsageInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.rl_about).performClick();
		assertEquals(AboutmeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// That is why AboutmeActivity is built here to check that its agreement row opens
		// UserAgreementActivity.
		AboutmeActivity about = Robolectric.buildActivity(AboutmeActivity.class).setup().get();
		about.findViewById(R.id.rl_agreement).performClick();
		assertEquals(UserAgreementActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		UsageInfoActivity usage = Robolectric.buildActivity(UsageInfoActivity.class).setup().get();
		// The usage info screen shows usage_info_content, and the agreement screen's head shows
		// user_agreement_title.
		assertEquals(usage.getString(R.string.usage_info_content), ((TextView) usage.findViewById(R.id.tv_content)).getText().toString());
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		assertEquals(agreement.getString(R.string.user_agreement_title), ((TextView) agreement.findViewById(R.id.head_title)).getText().toString());
	}
}
