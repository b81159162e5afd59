/*
 * Tests MainActivity's side menu, reaching its views through activity.menuFragment. open builds
 * and idles the activity and keeps both the controller, for pause and resume cycles, and the
 * activity. click performs a click and then idles, so whatever it starts or shows has settled.
 * started takes the next started activity's class name, or null. signOut clears loginUser after
 * each test, since the rule's signIn sets that static.
 */
package com.dalridor.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.home.InsuranceNumActivity;
import com.dalridor.travel.home.MessageActivity;
import com.dalridor.travel.home.WeiBoShowActivity;
import com.dalridor.travel.home.WeizhangSearchActivity;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.lookafter.LookafterListActivity;
import com.dalridor.travel.setting.FeedBackActivity;
import com.dalridor.travel.setting.ProfileActivity;
import com.dalridor.travel.setting.SettingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The side menu: its toggle, the user header, the rows and the unread-message dots. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuFragmentTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@After
	public void signOut() {
		BaseApplication.loginUser = null;
	}

	/**
	 * Looks views up inside the menu fragment's own view, because ids such as iv_show exist both
	 * there and in the activity's layout.
	 */
	private View menu(int id) {
		return activity.menuFragment.getView().findViewById(id);
	}

	private void open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		menu(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String started() {
		// getNextStartedActivity consumes the intent, so each call sees only activities started
		// since the previous call.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void signedOutTheHeaderAsksToSignInAndEachRowOpensItsScreen() {
		// The unread flag is saved before opening, so both dots, the one in the menu and the one
		// on the main screen, start out visible.
		SharedPrefs.save("exist_unread_msg", true);
		open();
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isMenuShowing());
		assertEquals(activity.getString(R.string.login_btn_login), ((TextView) menu(R.id.user_name)).getText().toString());
		assertEquals(View.VISIBLE, menu(R.id.iv_show).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_show).getVisibility());

		click(R.id.login_layout);
		assertEquals(LoginActivity.class.getName(), started());
		// Signed out, the guardians row only shows a toast and starts nothing.
		click(R.id.rl_lookafter);
		assertEquals(activity.getString(R.string.main_menu_to_login), ShadowToast.getTextOfLatestToast());
		assertNull(started());

		// rows and screens are parallel arrays: each row's click must start the class at the same
		// index. The message row comes last, and both unread dots are checked as INVISIBLE once it
		// has been opened.
		int[] rows = { R.id.rl_fix, R.id.rl_home, R.id.rl_vedio_list, R.id.rl_phone_book, R.id.rl_setting, R.id.rl_feedback, R.id.rl_message };
		Class<?>[] screens = { ProfileActivity.class, WeiBoShowActivity.class, WeizhangSearchActivity.class, InsuranceNumActivity.class,
				SettingActivity.class, FeedBackActivity.class, MessageActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(rows[i]);
			assertEquals(screens[i].getName(), started());
		}
		assertEquals(View.INVISIBLE, menu(R.id.iv_show).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_show).getVisibility());

		// The same back button that opened the menu now closes it.
		activity.findViewById(R.id.btn_back).performClick();
		assertFalse(activity.isMenuShowing());
	}

	@Test
	public void signedInTheHeaderUnfoldsTheUserInfoAndGuardiansNeedAPhone() {
		rule.signIn("13800000001");
		// The name is set on the shared loginUser before opening, so the header shows it when it
		// is built.
		BaseApplication.loginUser.setScreenName("小明");
		open();
		assertEquals("小明", ((TextView) menu(R.id.user_name)).getText().toString());
		click(R.id.login_layout);
		assertEquals(View.VISIBLE, menu(R.id.rl_person_info).getVisibility());
		ListView info = (ListView) menu(R.id.lv_person_info);
		// The unfolded panel lists five rows, and the first row holds the account's phone.
		assertEquals(5, info.getAdapter().getCount());
		assertEquals("13800000001", ((TextView) info.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());

		click(R.id.rl_lookafter);
		assertEquals(LookafterListActivity.class.getName(), started());
		// With an empty phone, the guardians row sends the user to ProfileActivity with the
		// set-phone toast instead.
		BaseApplication.loginUser.setPhone("");
		click(R.id.rl_lookafter);
		assertEquals(ProfileActivity.class.getName(), started());
		assertEquals(activity.getString(R.string.main_menu_set_phone), ShadowToast.getTextOfLatestToast());

		// signed out and in again, the info panel is folded and one tap unfolds it
		BaseApplication.loginUser = null;
		// A resume reads loginUser again. Signed out, the panel is INVISIBLE. After signing in
		// again and resuming, one tap on the header unfolds it, so the panel is not left unfolded
		// from before.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, menu(R.id.rl_person_info).getVisibility());
		rule.signIn("13800000001");
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.login_layout);
		assertEquals(View.VISIBLE, menu(R.id.rl_person_info).getVisibility());
	}
}
