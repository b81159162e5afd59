/*
 * Tests the iv_sos button on InsuranceNumActivity against a stub server that records SOS calls.
 * touch sends one event at view point 10, 10, and hold advances the main-looper clock with frames
 * paused. A three-second hold sends a call carrying the fix and the guardians. A short press only
 * shows a hint. Signed out, a press opens LoginActivity; with no guardians, it opens
 * LookafterListActivity. reset clears the static user and location after each test.
 */
package com.dalridor.travel.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dalridor.travel.R;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.home.InsuranceNumActivity;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.lookafter.LookafterListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The SOS button, held on the phone-book screen. */
@RunWith(RobolectricTestRunner.class)
public class SosViewTest {
	/**
	 * The phone the stub server signs in; the guardian's phone differs from it, so the call's
	 * guardian number can be told apart.
	 */
	private static final String PHONE = "13800000001";

	@Rule
	public StubServerRule rule = new StubServerRule();

	@After
	public void reset() {
		BaseApplication.loginUser = null;
		BaseApplication.location = null;
	}

	private static void touch(InsuranceNumActivity activity, int action) {
		long now = SystemClock.uptimeMillis();
		activity.findViewById(R.id.iv_sos).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	/** Lets the clock run, frames aside: the endless wave animations would draw every frame. */
	private static void hold(long millis) {
		// The choreographer stays paused from here on, so later holds in the same test skip frames
		// as well.
		ShadowChoreographer.setPaused(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Signs in an account with one guardian, its userinfo stored as sign-in stores it. */
	private void signInWithAGuardian() {
		// rule.signIn returns the account; one guardian is appended to its lookafter_list before
		// the whole account is stored as contact_list_json.
		JSONObject account = rule.signIn(PHONE);
		account.getJSONArray("lookafter_list").add(JSONObject.parseObject("{\"tid\":\"g1\",\"name\":\"老王\",\"cellphone\":\"13800000002\"}"));
		SharedPrefs.save("contact_list_json", account.toJSONString());
	}

	@Test
	public void heldThreeSecondsSendsTheCallForHelp() throws Exception {
		signInWithAGuardian();
		// The fix's latitude, 39.9087, must reappear in the SOS call sent to the server.
		BaseApplication.location = new BDLocation(61, 39.9087, 116.3975, 10, null, null);
		InsuranceNumActivity activity = Robolectric.buildActivity(InsuranceNumActivity.class).setup().get();

		touch(activity, MotionEvent.ACTION_DOWN);
		// Pressing starts a vibration of 3000 ms, the same length as the hold needed to send.
		assertEquals(3000, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		hold(3000);
		// The call is sent during the hold, so the test waits for the success toast before
		// releasing.
		StubServerRule.await(() -> "求救发送成功".equals(ShadowToast.getTextOfLatestToast()));
		touch(activity, MotionEvent.ACTION_UP);

		assertEquals("求救发送成功", ShadowToast.getTextOfLatestToast());
		// The server recorded the fix's latitude and the guardian's phone from the stored contact
		// list.
		JSONObject call = rule.server.carshot.sosCalls.get(0);
		assertEquals(39.9087, call.getDoubleValue("lat"), 1e-6);
		assertEquals("13800000002", call.getJSONArray("lookafter_list").getJSONObject(0).getString("cellphone"));
	}

	@Test
	public void shortPressOnlyShowsTheHint() throws Exception {
		signInWithAGuardian();
		BaseApplication.location = new BDLocation(61, 39.9087, 116.3975, 10, null, null);
		InsuranceNumActivity activity = Robolectric.buildActivity(InsuranceNumActivity.class).setup().get();

		touch(activity, MotionEvent.ACTION_DOWN);
		// 100 ms is far short of three seconds, so releasing shows only the hint.
		hold(100);
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals("请长按3秒以上，发送求救", ShadowToast.getTextOfLatestToast());
		hold(4000);
		// After 4000 ms, well past the threshold, the wave3 animation has been removed.
		assertNull(activity.findViewById(R.id.wave3).getAnimation());
		// A fixed pause gives a stray request time to reach the server before the check that none
		// arrived.
		Thread.sleep(200);
		assertTrue(rule.server.carshot.sosCalls.isEmpty());
	}

	@Test
	public void signedOutIsSentToSignIn() throws Exception {
		BaseApplication.location = new BDLocation(61, 39.9087, 116.3975, 10, null, null);
		// No user is signed in, since reset left loginUser null.
		InsuranceNumActivity activity = Robolectric.buildActivity(InsuranceNumActivity.class).setup().get();

		touch(activity, MotionEvent.ACTION_DOWN);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getString(R.string.please_login_firstly), ShadowToast.getTextOfLatestToast());
		// Even a hold past three seconds sends nothing once the press was sent to sign in.
		hold(4000);
		Thread.sleep(200);
		assertTrue(rule.server.carshot.sosCalls.isEmpty());
	}

	@Test
	public void withoutGuardiansOpensTheGuardianList() throws Exception {
		// The account is stored as signIn returned it, with no guardian added.
		SharedPrefs.save("contact_list_json", rule.signIn(PHONE).toJSONString());
		InsuranceNumActivity activity = Robolectric.buildActivity(InsuranceNumActivity.class).setup().get();

		// A press with no guardian opens the guardian list and shows lookafter_to_input instead of
		// starting the hold.
		touch(activity, MotionEvent.ACTION_DOWN);
		assertEquals(LookafterListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getString(R.string.lookafter_to_input), ShadowToast.getTextOfLatestToast());
	}
}
