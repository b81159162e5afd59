/*
 * Tests the guardian list screen against the stub server and a fake contacts provider. Each test
 * signs in a user whose server record already holds one guardian. guardians() reads that record's
 * lookafter_list, so assertions on it check what the server stored. pick() adds a contact to
 * FakeContactsProvider and hands it back as the picker's result, and list() lays the ListView out
 * so its rows exist for clicks and swipes.
 */
package com.dalridor.travel.lookafter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.ui.widget.GuideView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LookafterListActivityTest {
	private static final String PHONE = "13800000001";

	@Rule
	public StubServerRule rule = new StubServerRule();
	private JSONObject user;

	@Before
	public void signIn() {
		// signIn returns the server's user record. A guardian added to its list before the
		// activity opens appears when the list loads.
		user = rule.signIn(PHONE);
		guardians().add(JSONObject.parseObject("{\"tid\":\"g1\",\"name\":\"老王\",\"cellphone\":\"13800000002\",\"head_image\":\"\"}"));
		// Registered under the contacts authority so the activity's contact lookups reach the
		// fake.
		Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@After
	public void signOut() {
		BaseApplication.loginUser = null;
		// Both are static and would otherwise carry over into the next test.
		FakeContactsProvider.rows.clear();
	}

	private LookafterListActivity open() throws Exception {
		final LookafterListActivity activity = Robolectric.buildActivity(LookafterListActivity.class).setup().get();
		// The list fills from the server's reply, so the test waits until it matches the stored
		// guardians.
		StubServerRule.await(() -> activity.lookAfters.size() == guardians().size());
		return activity;
	}

	private com.alibaba.fastjson.JSONArray guardians() {
		return user.getJSONArray("lookafter_list");
	}

	private static ListView list(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.lookafterlist);
		// A ListView creates no child views until it is measured and laid out. A size of 320 by
		// 470 gives room for the rows the tests touch.
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 470);
		return list;
	}

	/** The contact picker answers with the contact given. */
	private void pick(LookafterListActivity activity, long contactId, String name, String number) {
		FakeContactsProvider.add(contactId, name, number);
		activity.findViewById(R.id.rl_add).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// The contact's content URI is returned as the picker's result data.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId))));
	}

	@Test
	public void listsAddsAPickedContactAndDials() throws Exception {
		final LookafterListActivity activity = open();
		assertEquals("老王", activity.lookAfters.get(0).getName());

		pick(activity, 7, "小李", "139-0000-0003");
		StubServerRule.await(() -> activity.lookAfters.size() == 2);
		// The number is stored as "139-0000-0003" with the dashes dropped.
		assertEquals("13900000003", guardians().getJSONObject(1).getString("cellphone"));
		assertEquals("小李", guardians().getJSONObject(1).getString("name"));

		ListView list = list(activity);
		// Row 1 is the added contact, and clicking it dials the cleaned number.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000003", call.getDataString());
	}

	@Test
	public void refusesADuplicateOrInvalidNumber() throws Exception {
		LookafterListActivity activity = open();
		// "138 0000-0002" reduces to the number 老王 already has, so it counts as a duplicate. The
		// landline number is refused as not valid.
		pick(activity, 8, "老王", "138 0000-0002");
		assertEquals(activity.getString(R.string.toast_phone_number_duplication), ShadowToast.getTextOfLatestToast());
		pick(activity, 9, "座机", "010-12345678");
		assertEquals(activity.getString(R.string.toast_phone_number_not_valid), ShadowToast.getTextOfLatestToast());

		// Waiting and then draining the main looper gives any stray add time to land before the
		// test checks that the server still holds one guardian.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertEquals(1, guardians().size());
	}

	@Test
	public void swipeRevealsRemoveWhichDeletes() throws Exception {
		guardians().add(JSONObject.parseObject("{\"tid\":\"g9\",\"name\":\"小张\",\"cellphone\":\"13700000004\",\"head_image\":\"\"}"));
		final LookafterListActivity activity = open();
		ListView list = list(activity);
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		View front = row.getChildAt(row.getChildCount() - 1);

		long now = SystemClock.uptimeMillis();
		// A 200-pixel leftward drag, from x 300 to 100 with little vertical movement, slides the
		// row's front view open. It must not count as a click, so nothing is started.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 30, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 32, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 32, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 32, 0));
		assertTrue(front.getTranslationX() < 0);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Removing the first row deletes 老王 on the server and leaves 小张, and the row's front view
		// slides back to 0.
		row.findViewById(R.id.remove).performClick();
		StubServerRule.await(() -> activity.lookAfters.size() == 1);
		assertEquals("小张", activity.lookAfters.get(0).getName());
		assertEquals(1, guardians().size());
		assertEquals(0, front.getTranslationX(), 0);
	}

	@Test
	public void showsItsTipOnce() throws Exception {
		LookafterListActivity activity = open();
		// The tip appears only after main-looper time passes, so 300 ms are run before the test
		// looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertNotNull(activity.guideView);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		assertTrue(decor.indexOfChild(activity.guideView) >= 0);
		activity.guideView.performClick();
		assertFalse(decor.indexOfChild(activity.guideView) >= 0);

		// A second instance must add no GuideView to its window once the tip has been seen.
		LookafterListActivity again = open();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		for (int i = 0; i < ((ViewGroup) again.getWindow().getDecorView()).getChildCount(); i++) {
			assertFalse(((ViewGroup) again.getWindow().getDecorView()).getChildAt(i) instanceof GuideView);
		}
	}
}
