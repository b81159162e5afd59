/*
 * Tests TrackFragment inside a bare BaseActivity. Fixes are recorded through RecordingTraceHelper
 * and then queried back, either by calendar day or over the last twelve hours. Setup sets a
 * BDLocation in the BaseApplication static and grants fine location before the fragment is added.
 * Teardown clears that static and the helper's static client and entity name so one test's trace
 * cannot reach the next. Each test records first, then picks a day or taps the query button, and
 * reads the results from the fragment's map overlays and date label.
 */
package com.dalridor.travel.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.CalendarView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.video.recording.trace.RecordingTraceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The trace tab: a day's recorded points drawn from the trace service, the last 12 hours, and its error toasts. */
@RunWith(RobolectricTestRunner.class)
public class TrackFragmentTest {
	private ActivityController<BaseActivity> controller;
	private BaseActivity activity;
	private TrackFragment fragment;

	@Before
	public void open() {
		// Gives the fragment a current position before it is created.
		// aRestoredTabWithoutAFixDrawsThePickedDay clears it to cover the case where there is
		// none.
		BaseApplication.location = new BDLocation(61, 39.9, 116.4, 10, null, null);
		controller = Robolectric.buildActivity(BaseActivity.class).setup();
		activity = controller.get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		fragment = new TrackFragment(activity);
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
	}

	@After
	public void reset() {
		BaseApplication.location = null;
		// client and entityName are statics on the helper, so they are reset here rather than with
		// the activity.
		RecordingTraceHelper.client = null;
		RecordingTraceHelper.entityName = null;
	}

	/**
	 * clear() drops the current seconds and milliseconds, so the same arguments always give the
	 * same local-time value. month counts from 0, as in Calendar.
	 */
	private static long at(int year, int month, int day, int hour, int minute) {
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(year, month, day, hour, minute);
		return time.getTimeInMillis();
	}

	/** Records a fix at each time while the trace is on, 0.01 degrees apart, starting at 39.90, 116.30. */
	private void record(long... times) {
		// The helper starts before the first fix so every simulated location is recorded.
		RecordingTraceHelper trace = new RecordingTraceHelper(activity);
		trace.startRecordingTrace();
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		for (int i = 0; i < times.length; i++) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(39.90 + i * 0.01);
			fix.setLongitude(116.30 + i * 0.01);
			fix.setTime(times[i]);
			// Gives the fixes increasing elapsed-realtime readings of 10 s, 20 s, 30 s and so on.
			fix.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(10 * (i + 1)));
			shadowOf(locationManager).simulateLocation(fix);
		}
		// Lets the main looper deliver the queued location callbacks before the trace is stopped.
		ShadowLooper.idleMainLooper();
		trace.stopRecordingTrace();
	}

	/** Picks the day in the tab's calendar (month from 0) and lets the query run. */
	private void pick(int year, int month, int day) {
		// CalendarView keeps its date listener in a private delegate, so reflection is used to
		// reach it and call it as a user's pick would. This ties the helper to the platform's
		// internal field names.
		Object calendar = ReflectionHelpers.getField(fragment.calendarView, "mDelegate");
		CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(calendar, "mOnDateChangeListener");
		listener.onSelectedDayChange(fragment.calendarView, year, month, day);
		// One second of looper time lets the query and its drawing finish.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private BaiduMap map() {
		return fragment.baiduMap;
	}

	@Test
	public void drawsThePointsRecordedForThePickedDay() {
		// Fix 0 falls just before the picked day and fix 4 at the next midnight, so only fixes 1
		// to 3 belong to the day: latitudes 39.91 to 39.93 and longitudes 116.31 to 116.33.
		record(at(2016, 7, 2, 23, 59), at(2016, 7, 3, 8, 0), at(2016, 7, 3, 8, 5), at(2016, 7, 3, 8, 10), at(2016, 7, 4, 0, 0));
		pick(2016, 7, 3);

		// The picked month is 7 counting from 0, so the label shows 8.
		assertEquals("2016.8.3", fragment.dateText.getText().toString());
		// The overlays come in this order: end marker, start marker, then the line.
		assertEquals(3, map().getOverlays().size());
		Marker end = (Marker) map().getOverlays().get(0);
		Marker start = (Marker) map().getOverlays().get(1);
		List<LatLng> line = ((Polyline) map().getOverlays().get(2)).getPoints();
		assertEquals(3, line.size());
		assertEquals(39.91, line.get(0).latitude, 1e-9);
		assertEquals(116.33, line.get(2).longitude, 1e-9);
		assertEquals(39.91, start.getPosition().latitude, 1e-9);
		assertEquals(39.93, end.getPosition().latitude, 1e-9);
		// The camera centres on 39.92, halfway between the day's first point at 39.91 and its last
		// at 39.93.
		assertEquals(39.92, map().getMapStatus().target.latitude, 1e-6);
		// The loading dialog has closed once the drawing is done.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theSameDayOfAnotherMonthWithNoPointsShowsItsToast() {
		record(at(2016, 7, 3, 8, 0), at(2016, 7, 3, 8, 5));
		pick(2016, 7, 3);
		assertEquals(3, map().getOverlays().size());

		// Month 6 counting from 0 has the same day number but no points, so the label reads month
		// 7 and the no-result toast appears.
		pick(2016, 6, 3);
		assertEquals("2016.7.3", fragment.dateText.getText().toString());
		assertEquals("没有查询到今日的行车轨迹", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aRestoredTabWithoutAFixDrawsThePickedDay() {
		record(at(2016, 7, 3, 8, 0), at(2016, 7, 3, 8, 5));
		// The fix is cleared before recreating, so the restored fragment starts without a
		// position. The fragment is then looked up by id because recreate builds a new instance.
		BaseApplication.location = null;
		activity = controller.recreate().get();
		fragment = (TrackFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
		pick(2016, 7, 3);
		assertEquals(3, map().getOverlays().size());
	}

	@Test
	public void theQueryButtonShowsTheLastTwelveHours() {
		long now = System.currentTimeMillis();
		// The fixes are 13, 2 and 1 hours old. The first falls outside the twelve-hour window,
		// leaving two points, the first at 39.91.
		record(now - TimeUnit.HOURS.toMillis(13), now - TimeUnit.HOURS.toMillis(2), now - TimeUnit.HOURS.toMillis(1));
		fragment.getView().findViewById(R.id.btn_check).performClick();
		ShadowLooper.idleMainLooper();

		List<LatLng> line = ((Polyline) map().getOverlays().get(2)).getPoints();
		assertEquals(2, line.size());
		assertEquals(39.91, line.get(0).latitude, 1e-9);
	}

	@Test
	public void aFailedQueryShowsItsToastAndClosesTheLoadingDialog() {
		record(System.currentTimeMillis());
		// With no active network the query fails. The loading dialog is already showing before the
		// looper runs, so only the failure path can close it.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fragment.getView().findViewById(R.id.btn_check).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper();

		assertEquals("未知原因，查询失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Nothing is drawn after a failed query.
		assertTrue(map().getOverlays().isEmpty());
	}
}
