/*
 * Drives MainActivity with Robolectric against the per-test server from StubServerRule, while
 * AddressGeocoder answers every Geocoder lookup. Each test sets static app state first:
 * BaseApplication.location and loginUser, VideoRecordState.isProcessing, SharedPrefs or the
 * config. It then builds the activity and runs the main looper so that posted work and server
 * replies land before it asserts. setUp points AppConfig.APP_DIR into a temporary folder and saves
 * the statics it changes. reset puts those values back and clears the other statics the tests set.
 */
package com.dalridor.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dalridor.travel.accident.MineVideoFragment;
import com.dalridor.travel.accident.TrackFragment;
import com.dalridor.travel.accident.VideoNavigationFragment;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.video.recording.VideoRecordState;
import com.dalridor.travel.video.recording.trace.RecordingTraceHelper;
import com.github.hiteshsondhi88.libffmpeg.e;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The main screen: tabs, the option extra, the exit guard, the first-run and WeChat tips, SOS waves, ffmpeg and location at start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressGeocoder.class)
public class MainActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Values saved in setUp, so that reset can put them back after a test has changed them.
	 */
	private String appDir;
	private String abi;

	@Before
	public void setUp() {
		appDir = AppConfig.APP_DIR;
		abi = e.a;
		// Any path the app builds from APP_DIR during the test then points into the temporary
		// folder, which the rule deletes afterwards.
		AppConfig.APP_DIR = folder.getRoot().getPath();
	}

	@After
	public void reset() {
		// Static fields outlive the activity, so values left here could carry into a later test in
		// the same run.
		AppConfig.APP_DIR = appDir;
		e.a = abi;
		VideoRecordState.isProcessing = false;
		BaseApplication.location = null;
		BaseApplication.loginUser = null;
		AddressGeocoder.address = null;
		// the trace tab made the trace client
		RecordingTraceHelper.client = null;
		RecordingTraceHelper.entityName = null;
	}

	/**
	 * Builds the activity through create, start and resume, then idles the main looper once so
	 * that work posted during those callbacks runs before the caller asserts.
	 */
	private static MainActivity open() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The tab's fragment, when it shows. */
	private static Fragment shown(MainActivity activity, Class<?> type) {
		// A fragment of the type that is attached but hidden does not count, so null means no
		// fragment of that type is visible.
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && !fragment.isHidden()) {
				return fragment;
			}
		}
		return null;
	}

	@Test
	public void tabsSwitchByTheirButtonsAndByTheOptionExtra() {
		// the trace tab centres its map on the last fix
		BaseApplication.location = new BDLocation(61, 39.9, 116.4, 10, "北京市", "长安街");
		// The controller is kept so that later steps can deliver new intents to this same activity
		// instance through newIntent.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Right after setup, with no option extra, the VideoNavigationFragment tab is the one
		// shown.
		assertNotNull(shown(activity, VideoNavigationFragment.class));

		// Each click is followed by an idle, so a fragment transaction the click commits
		// asynchronously has run before visibility is checked.
		activity.findViewById(R.id.btn_main_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shown(activity, MineVideoFragment.class));
		assertNull(shown(activity, VideoNavigationFragment.class));

		activity.findViewById(R.id.btn_main_person).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shown(activity, TrackFragment.class));
		assertNull(shown(activity, MineVideoFragment.class));

		// Option 0 maps to currentTab 0, the MineVideoFragment tab, which replaces the trace tab
		// shown just before.
		controller.newIntent(new Intent(activity, MainActivity.class).putExtra("option", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.currentTab);
		assertNotNull(shown(activity, MineVideoFragment.class));
		assertNull(shown(activity, TrackFragment.class));

		// An out-of-range option such as 3 leaves currentTab at 0. currentTab is read directly, so
		// no idle is needed first.
		controller.newIntent(new Intent(activity, MainActivity.class).putExtra("option", 3));
		assertEquals(0, activity.currentTab);
	}

	/**
	 * Sends a key down and then a key up, as a real back press does, so the activity sees a
	 * complete press whichever action it handles.
	 */
	private static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsButNotWhileAVideoIsProcessed() throws Exception {
		// Two presses while isProcessing is true both give the processing toast and leave the
		// activity open, so the exit guard never fires during processing.
		MainActivity activity = open();
		VideoRecordState.isProcessing = true;
		back(activity);
		back(activity);
		assertEquals("正在处理视频，请稍后退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		VideoRecordState.isProcessing = false;
		// The first press after processing ends arms the guard: the exit_app toast shows and the
		// activity stays open.
		back(activity);
		assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The real sleep of 2.1 s passes the two-second window. The next press only arms the guard
		// again, and the press right after it, inside the new window, finishes the activity.
		Thread.sleep(2100);
		back(activity);
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	/** The main screen's tip that WeChat reading is on in the app but its accessibility service is off. */
	private static Dialog wechatTip() {
		// All dialogs shown so far are searched, not only the latest, because other dialogs may
		// have opened after the tip. Only a dialog that is still showing and has the matching
		// title prefix counts, so a dismissed tip gives null.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView title = (TextView) dialog.findViewById(R.id.tv_title);
			if (dialog.isShowing() && title != null && title.getText().toString().startsWith("您的微信朗读功能已被系统关闭")) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void wechatReadingSwitchedOnWithItsServiceOffOffersTheAccessibilitySettings() {
		// This AppConfig comes from the config package and differs from the util AppConfig
		// imported above, hence the full name. The switch is set before the activity is built, so
		// that its first resume sees it.
		com.dalridor.travel.config.AppConfig config = com.dalridor.travel.config.AppConfig
				.getConfig(RuntimeEnvironment.getApplication());
		config.setAutoReadWechat(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Cancel dismisses the tip and starts no activity.
		wechatTip().findViewById(R.id.tv_cancle).performClick();
		assertNull(wechatTip());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		// the drive tab set the switch back to the service's state; the user switches it on again
		config.setAutoReadWechat(true);
		// Pausing and resuming runs the resume-time check again, which shows the tip once more
		// because the switch is on and the service is still off. Confirm then opens the
		// accessibility settings.
		controller.pause().resume();
		wechatTip().findViewById(R.id.tv_confirm).performClick();
		assertNull(wechatTip());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

		// Turns accessibility on and lists the app's MService as enabled in the secure settings.
		// With those set and the switch on, a resume shows no tip.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.dalridor.travel/com.dalridor.travel.service.MService");
		config.setAutoReadWechat(true);
		controller.pause().resume();
		assertNull(wechatTip());
	}

	@Test
	public void theFirstRunTipShowsUntilRead() {
		// The first open shows the tip, and tapping iv_read hides it. A second, separate activity
		// then starts with the tip already gone, so the read state outlives the first instance.
		MainActivity first = open();
		assertEquals(View.VISIBLE, first.findViewById(R.id.rl_user_tip).getVisibility());
		first.findViewById(R.id.iv_read).performClick();
		assertEquals(View.GONE, first.findViewById(R.id.rl_user_tip).getVisibility());

		assertEquals(View.GONE, open().findViewById(R.id.rl_user_tip).getVisibility());
	}

	@Test
	public void withoutFFmpegTheStartOffersItsDownloadOrSaysRecordingCantWork() throws Exception {
		// ffmpegDialog is set asynchronously, so await keeps idling the looper until it appears
		// and fails after 30 s.
		final MainActivity activity = open();
		StubServerRule.await(() -> activity.ffmpegDialog != null);
		assertTrue(activity.ffmpegDialog.isShowing());

		// With e.a set to "mips", the start shows the toast and makes no dialog; reset restores
		// e.a afterwards.
		e.a = "mips";
		final MainActivity unsupported = open();
		StubServerRule.await(() -> "您的机器车拍功能暂时不可使用".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(unsupported.ffmpegDialog);
	}

	/**
	 * Builds a single-pointer event at (10, 10) in the view's coordinates, using the current
	 * uptime as both down time and event time, and sends it straight to sosView rather than
	 * through the window.
	 */
	private static void touchSos(MainActivity activity, int action) {
		long now = SystemClock.uptimeMillis();
		activity.sosView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	/** Lets the clock run, frames aside: the endless wave animations would draw every frame. */
	private static void hold(long millis) {
		// Pausing the choreographer stops frame callbacks, so idleFor moves the looper clock
		// through timed messages without drawing the waves on every frame.
		ShadowChoreographer.setPaused(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void theSosWavesRunWhileHeldAndAllStopOnRelease() {
		// Adds one guardian to the signed-in account's lookafter_list and stores the whole account
		// JSON under contact_list_json before the activity opens, so it is in place when the press
		// is handled.
		JSONObject account = rule.signIn("13800000001");
		account.getJSONArray("lookafter_list").add(JSONObject.parseObject("{\"tid\":\"g1\",\"name\":\"老王\",\"cellphone\":\"13800000002\"}"));
		SharedPrefs.save("contact_list_json", account.toJSONString());
		MainActivity activity = open();
		touchSos(activity, MotionEvent.ACTION_DOWN);
		hold(1000);
		// After one second of holding, the third wave is running. The release clears its animation
		// at once, with no idle between.
		assertNotNull(activity.waveThree.getAnimation());
		touchSos(activity, MotionEvent.ACTION_UP);
		assertNull(activity.waveThree.getAnimation());

		// signed out, a press opens sign-in and stops the waves before the second and third start
		BaseApplication.loginUser = null;
		touchSos(activity, MotionEvent.ACTION_DOWN);
		// The press starts LoginActivity synchronously, which is checked before any idling.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		hold(1000);
		assertNull(activity.waveTwo.getAnimation());
		assertNull(activity.waveThree.getAnimation());
	}

	/**
	 * Builds a GPS fix at the given latitude and a fixed longitude, stamped with the current
	 * wall-clock time. The elapsed-realtime stamp comes from seconds, so 20 gives 20,000,000,000
	 * ns.
	 */
	private static Location fix(double latitude, long seconds) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(seconds));
		return fix;
	}

	@Test
	public void fixesWithAStreetAndCityBecomeTheAppsLocation() {
		// The fine-location permission is granted and the last known fix is set before the
		// activity opens, so both are in place for its start.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.9, 10));
		open();
		// With AddressGeocoder.address still null, the geocoder returns an empty list, so the 39.9
		// fix has no street or city and BaseApplication.location stays null.
		assertNull(BaseApplication.location);

		// Once an address exists, the next simulated fix at 39.91 becomes the app's location, with
		// the geocoder's street copied over. The idle delivers the listener callback on the main
		// looper.
		AddressGeocoder.set("长安街", "1号", "东城区", "北京市");
		shadowOf(locationManager).simulateLocation(fix(39.91, 20));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(39.91, BaseApplication.location.getLatitude(), 1e-9);
		assertEquals("长安街", BaseApplication.location.getStreet());
	}
}
