/*
 * Tests marking an event on the map. The screen reads the last known GPS fix and loads the tags
 * from the stub server; the user picks a tag and confirms with the header's right button, and the
 * server records the tag id with the point. When signed in, the mark is sent and the screen closes
 * with a toast. When signed out, confirming opens LoginActivity and nothing is sent. The signed-in
 * user is a static on BaseApplication and is cleared after each test.
 */
package com.dalridor.travel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarkEventActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	@Before
	public void fixAndTags() {
		// Permission and a last-known fix are set before the activity exists, so it can read a
		// point when it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Two tags, both of which must be loaded before a pick can be made.
		rule.server.carshot.addTag("拥堵");
		rule.server.carshot.addTag("事故");
	}

	@After
	public void signOut() {
		BaseApplication.loginUser = null;
	}

	/** Opens the screen, waits for the fix and the tags, and picks the second tag. */
	private MarkEventActivity openAndPick() throws Exception {
		final MarkEventActivity activity = Robolectric.buildActivity(MarkEventActivity.class).setup().get();
		// Waits for both the point and the two tags, since picking earlier could hit an empty
		// list.
		StubServerRule.await(() -> activity.currentLatLng != null && activity.events.size() == 2);
		// Confirming before any pick shows the no-mark toast. The tag list is then clicked at
		// position 1, the second tag.
		activity.findViewById(R.id.head_right).performClick();
		assertEquals(activity.getString(R.string.home_mark_no_mark), ShadowToast.getTextOfLatestToast());
		((ListView) activity.findViewById(R.id.mlv_event_class)).performItemClick(null, 1, 1);
		return activity;
	}

	@Test
	public void marksTheChosenTagAtThePointOnTheMap() throws Exception {
		rule.signIn("13800000001");
		final MarkEventActivity activity = openAndPick();
		activity.findViewById(R.id.head_right).performClick();

		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("标记成功", ShadowToast.getTextOfLatestToast());
		JSONObject event = rule.server.carshot.markedEvents.get(0);
		// The second tag is sent with tid 2.
		assertEquals("2", event.getString("tid"));
		// The point sent is the last-known fix, within 0.001 degrees.
		assertEquals(39.9087, event.getDoubleValue("lat"), 0.001);
		assertEquals(116.3975, event.getDoubleValue("lng"), 0.001);
	}

	@Test
	public void signedOutOpensSignIn() throws Exception {
		MarkEventActivity activity = openAndPick();
		activity.findViewById(R.id.head_right).performClick();

		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The pause gives any request time to reach the server before checking that none was
		// recorded.
		Thread.sleep(200);
		assertTrue(rule.server.carshot.markedEvents.isEmpty());
	}
}
