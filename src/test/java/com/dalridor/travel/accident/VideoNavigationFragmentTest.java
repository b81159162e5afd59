/*
 * Exercises the drive tab of MainActivity end to end: a destination is searched through
 * PoiKeywordSearchActivity, routes are planned with AMapNavi, trips open RecordingActivity, and
 * background recording runs through BgRecorderServices. Results are read from the views, the
 * sprinkles database and the recorded route file. AddressGeocoder runs as a shadow and is given a
 * street address before each fix. Several statics are shared across tests: APP_DIR,
 * BaseApplication.location, AddressGeocoder.address, BgRecorderServices.isRecording, the
 * registered search places and the AMapNavi instance. tearDown restores or clears each of them.
 */
package com.dalridor.travel.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.amap.api.maps.TextureMapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalridor.travel.AddressGeocoder;
import com.dalridor.travel.MainActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.navigation.gaode.PoiKeywordSearchActivity;
import com.dalridor.travel.ui.widget.NoDoubleClickListener;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.video.recording.RecorderRule;
import com.dalridor.travel.video.recording.RecordingActivity;
import com.dalridor.travel.video.recording.background.BgRecorderServices;
import com.dalridor.travel.video.recording.trace.ShowTraceActivity;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.sprinkles.Query;

/** The drive tab of the main screen: a destination searched and routes planned to it, a trip and its route, background recording, their error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressGeocoder.class)
public class VideoNavigationFragmentTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public RecorderRule recorder = new RecorderRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Holds the real APP_DIR so that tearDown can put it back.
	 */
	private String appDir;
	private MainActivity main;

	/** A device with this machine's ffmpeg and room for long videos; two places known to the search. */
	@Before
	public void setUp() throws Exception {
		appDir = AppConfig.APP_DIR;
		AppConfig.APP_DIR = folder.getRoot().getPath();
		File ffmpeg = new File(FileUtil.ffmpegPath());
		ffmpeg.getParentFile().mkdirs();
		// The app looks for ffmpeg at FileUtil.ffmpegPath() under the app folder, so the machine's
		// binary is copied there. The parent folder is created first because the temporary folder
		// starts out empty.
		Files.copy(Paths.get("/usr/bin/ffmpeg"), ffmpeg.toPath());
		// External storage reports the same large block count as total, free and available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 4000000, 4000000);
		PoiSearch.registerPlace(new PoiItem("B0001", new LatLonPoint(39.99, 116.31), "颐和园", "北京市海淀区新建宫门路19号"));
		// This place has no point, which the refusal test depends on.
		PoiSearch.registerPlace(new PoiItem("B0002", null, "颐和园公交线路", "北京市海淀区"));
	}

	@After
	public void tearDown() {
		AppConfig.APP_DIR = appDir;
		BaseApplication.location = null;
		AddressGeocoder.address = null;
		BgRecorderServices.isRecording = false;
		PoiSearch.clearPlaces();
		// Destroying the navigation instance keeps one test's planner from carrying over into the
		// next.
		AMapNavi.getInstance(RuntimeEnvironment.getApplication()).destroy();
	}

	/**
	 * Advances the main looper by half a second so that posted callbacks and short delays run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Opens the main screen (on the drive tab), after a GPS fix at 39.90, 116.40 when located. */
	private void open(boolean located) {
		// The fix is simulated before the activity is built, so the tab has a position when it
		// starts. When located is false the tab starts without one.
		if (located) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(39.90);
			fix.setLongitude(116.40);
			fix.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
					.simulateLocation(fix);
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/** Taps a button of the tab; its buttons share one listener that drops taps within 1.5 s of the last. */
	private void tap(int id) throws InterruptedException {
		// Sleeping past the listener's interval keeps taps that come in a row, including the one
		// inside search, from being dropped as double clicks.
		Thread.sleep(NoDoubleClickListener.DOUBLE_CLICK_INTERVAL + 50);
		main.findViewById(id).performClick();
		idle();
	}

	/** Opens the search from the tab, types text and, by tip or search button, hands the choice back to the tab. */
	private void search(String text, boolean byTip) throws InterruptedException {
		tap(R.id.iv_navigation);
		// The tap starts the search screen for a result. That intent is built into a real activity
		// so its result can be fed back with receiveResult.
		Intent request = shadowOf(main).getNextStartedActivity();
		PoiKeywordSearchActivity search = Robolectric.buildActivity(PoiKeywordSearchActivity.class, request).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText(text);
		idle();
		if (byTip) {
			// Tapping the first tip chooses it. The search-button path runs a keyword search
			// instead and needs a further idle.
			shadowOf((ListView) search.findViewById(R.id.lv_text_tip)).performItemClick(0);
		} else {
			search.findViewById(R.id.searchButton).performClick();
			idle();
		}
		// Either path must finish the search screen. Its result is then delivered to main as
		// onActivityResult would deliver it.
		assertTrue(search.isFinishing());
		shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		idle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void findsARegisteredPlaceAndPlansRoutesToIt() throws Exception {
		open(true);
		AMap map = ((TextureMapView) main.findViewById(R.id.gd_map)).getMap();
		// The camera starts on the fix given in open.
		assertEquals(39.90, map.getCameraPosition().target.latitude, 1e-9);

		// The prefix matches the registered place, whose name then fills the detail panel and
		// titles the first map marker.
		search("颐和", true);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_detail).getVisibility());
		assertEquals("颐和园", text(R.id.tv_addr_detail));
		assertEquals("颐和园", map.getMapScreenMarkers().get(0).getTitle());

		tap(R.id.rl_go_here);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_select_route).getVisibility());
		GridView routes = (GridView) main.findViewById(R.id.gv_route_select);
		// One plan is offered, with its label and distance, and its route is the only polyline on
		// the map.
		assertEquals(1, routes.getAdapter().getCount());
		View row = routes.getAdapter().getView(0, null, routes);
		assertEquals("方案一", ((TextView) row.findViewById(R.id.tv_method_tip)).getText().toString());
		assertEquals("12.61公里", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
		assertEquals(1, map.getPolylines().size());
	}

	/**
	 * Counts fixes within a test so that each one gets an elapsed-realtime reading one minute
	 * later than the one before. JUnit makes a new instance for every test, so the count starts at
	 * zero each time.
	 */
	private long fixes;

	/** A GPS fix at lat, lng on Chang'an Avenue, Beijing, a minute after the one before. */
	private void fix(double lat, double lng) {
		// The geocoder shadow answers with this address for the fix that follows.
		AddressGeocoder.set("长安街", "1号", "东城区", "北京市");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(++fixes));
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		idle();
	}

	@Test
	public void theDriveTabStopsLocatingWhenTheMainScreenIsDestroyed() throws Exception {
		// This fix comes before the activity exists, so the tab's locationNode has a value once it
		// starts.
		fix(39.90, 116.40);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		VideoNavigationFragment tab = null;
		for (android.app.Fragment fragment : controller.get().getFragmentManager().getFragments()) {
			if (fragment instanceof VideoNavigationFragment) {
				tab = (VideoNavigationFragment) fragment;
			}
		}
		assertEquals(39.90, tab.locationNode.getLatitude(), 1e-9);
		controller.pause().stop().destroy();
		// After destroy, a new fix must leave locationNode unchanged, which shows the tab has
		// stopped listening for location.
		fix(39.95, 116.45);
		assertEquals(39.90, tab.locationNode.getLatitude(), 1e-9);
	}

	@Test
	public void aTripWithRecordingOpensTheRecorderKeepsItsRouteAndStoppingEndsIt() throws Exception {
		// Starting without a fix means the route holds only the fixes given while recording.
		open(false);
		((CheckBox) main.findViewById(R.id.cb_record)).setChecked(true);
		// With record checked, starting the trip opens RecordingActivity for a result, turns the
		// button into a stop button and locks the check box.
		tap(R.id.tv_bg_start);
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals(RecordingActivity.class.getName(), request.getComponent().getClassName());
		assertEquals("停止", text(R.id.tv_bg_start));
		assertFalse(main.findViewById(R.id.cb_record).isClickable());

		RecordingActivity recording = Robolectric.buildActivity(RecordingActivity.class, request).setup().get();
		idle();
		// These two fixes, given while recording, become the route's two points.
		fix(39.90, 116.40);
		fix(39.91, 116.41);
		// The header's left button ends the recording screen.
		recording.findViewById(R.id.head_left).performClick();
		idle();
		assertTrue(recording.isFinishing());
		// This fix comes after recording has ended, so it must not enter the route, which keeps
		// two points.
		fix(39.92, 116.42);
		Thread.sleep(NoDoubleClickListener.DOUBLE_CLICK_INTERVAL + 50);
		// When the canceled result arrives after the double-click interval, the tab restores its
		// start text and unlocks the check box.
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("开始行车", text(R.id.tv_bg_start));
		assertTrue(main.findViewById(R.id.cb_record).isClickable());

		VideoEntity video = Query.many(VideoEntity.class, "select * from VideoEntity").get().asList().get(0);
		// The route file sits next to the video, with .txt in place of .mp4.
		assertEquals(video.path.replace(".mp4", ".txt"), video.route);
		ShowTraceActivity trace = Robolectric
				.buildActivity(ShowTraceActivity.class, new Intent().putExtra("video", video)).setup().get();
		List<Overlay> overlays = ((MapView) trace.findViewById(R.id.mv_route)).getMap().getOverlays();
		// The second overlay is the route line. Its first point is at latitude 39.90 and its last
		// at longitude 116.41.
		List<LatLng> line = ((Polyline) overlays.get(1)).getPoints();
		assertEquals(2, line.size());
		assertEquals(39.90, line.get(0).latitude, 1e-9);
		assertEquals(116.41, line.get(1).longitude, 1e-9);
	}

	@Test
	public void theBackgroundRecordingButtonStartsTheServiceAndASecondTapStopsIt() throws Exception {
		open(false);
		tap(R.id.iv_bg_start_video);
		// Robolectric only records the start request, so the service is created and started by
		// hand to make it run.
		assertEquals(BgRecorderServices.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		ServiceController<BgRecorderServices> service = Robolectric.buildService(BgRecorderServices.class).create()
				.startCommand(0, 1);
		fix(39.90, 116.40);

		tap(R.id.iv_bg_start_video);
		assertEquals(BgRecorderServices.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Destroying the service clears the static isRecording flag.
		assertFalse(BgRecorderServices.isRecording);
		VideoEntity video = Query.many(VideoEntity.class, "select * from VideoEntity").get().asList().get(0);
		// The route file ends with the single fix's latitude and longitude after a comma, with
		// 39.90 printed as 39.9.
		assertTrue(new String(Files.readAllBytes(Paths.get(video.route))).endsWith(",39.9, 116.4\n"));
	}

	@Test
	public void aPlaceWithoutAPointIsRefusedAndAFailedPlanShowsItsCode() throws Exception {
		open(false);
		// A search-button search for the place without a point is refused with a toast, and the
		// detail panel stays hidden.
		search("公交线路", false);
		assertEquals("输入地点错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_detail).getVisibility());

		search("颐和园", true);
		// Opened without a fix, the tab has no start point, so planning fails with
		// ERROR_START_POINT shown in the toast and the route panel stays hidden.
		tap(R.id.rl_go_here);
		assertEquals("计算路线失败，errorcode＝" + AMapNavi.ERROR_START_POINT, ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_select_route).getVisibility());
	}
}
