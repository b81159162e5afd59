/*
 * Tests AccidentFragment added by hand into MainActivity's layout_main_replace container. The
 * server's carshot store supplies the marked events and AddressGeocoder supplies the address. The
 * fix and the address are set before the fragment exists, so its first request and lookup use
 * them. await then idles the main looper until the detail text fills, since replies arrive on
 * other threads. reset clears both statics afterwards.
 */
package com.dalridor.travel.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.dalridor.travel.AddressGeocoder;
import com.dalridor.travel.MainActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.login.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The event map, hosted on the main screen: the server's events around the fix, the first one's address, SOS waves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressGeocoder.class)
public class AccidentFragmentTest {
	@Rule
	public StubServerRule rule = new StubServerRule();

	@After
	public void reset() {
		BaseApplication.location = null;
		AddressGeocoder.address = null;
	}

	@Test
	public void showsTheMarkedEventsWithTheFirstOnesAddressAndStopsTheSosWaves() throws Exception {
		BaseApplication.location = new BDLocation(61, 39.9, 116.4, 10, "北京市", "长安街");
		AddressGeocoder.set("长安街", "1号", "东城区", "北京市");
		// The event's tid is the id that addTag returns for the tag "事故". The assertions below
		// expect that tag text as both the event info and the marker title.
		JSONObject marked = new JSONObject();
		marked.put("tid", String.valueOf(rule.server.carshot.addTag("事故")));
		marked.put("lat", 39.91);
		marked.put("lng", 116.41);
		rule.server.carshot.markedEvents.add(marked);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final AccidentFragment fragment = new AccidentFragment();
		// commitNow attaches the fragment synchronously, so getView is non-null right after it.
		activity.getFragmentManager().beginTransaction().add(R.id.layout_main_replace, fragment).commitNow();
		final TextView detail = (TextView) fragment.getView().findViewById(R.id.tv_detail_addr);
		StubServerRule.await(() -> detail.length() > 0);

		assertEquals("事故", fragment.eventInfoView.getText().toString());
		// The detail line joins street and number, "长安街" with "1号". The area line joins city and
		// district from the same geocoder address.
		assertEquals("长安街1号", detail.getText().toString());
		assertEquals("北京市东城区", ((TextView) fragment.getView().findViewById(R.id.tv_area_addr)).getText().toString());
		// The first overlay is the marker for the single event, placed at that event's latitude of
		// 39.91.
		Marker marker = (Marker) fragment.baiduMap.getOverlays().get(0);
		assertEquals("事故", marker.getTitle());
		assertEquals(39.91, marker.getPosition().latitude, 1e-9);

		// a drag asks again: the answer replaces the events shown
		JSONObject other = new JSONObject();
		other.put("tid", String.valueOf(rule.server.carshot.addTag("拥堵")));
		other.put("lat", 39.92);
		other.put("lng", 116.42);
		rule.server.carshot.markedEvents.add(other);
		// A down, move and up at the same timestamp on the map's first child view count as a drag.
		// await waits for at least two overlays, and the exact count of 2 rules out the old marker
		// staying beside the two new ones.
		View surface = fragment.mapView.getChildAt(0);
		long at = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_MOVE, 200, 200, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 200, 200, 0));
		StubServerRule.await(() -> fragment.baiduMap.getOverlays().size() >= 2);
		assertEquals(2, fragment.baiduMap.getOverlays().size());

		// signed out, a press opens sign-in and no wave starts after
		long now = SystemClock.uptimeMillis();
		// No account is signed in within this test, so the press goes to sign-in.
		fragment.sosView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// With frames paused, idleFor runs only timed messages, and after one second neither later
		// wave has an animation.
		ShadowChoreographer.setPaused(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(fragment.secondWave.getAnimation());
		assertNull(fragment.thirdWave.getAnimation());
	}
}
