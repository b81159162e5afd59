/*
 * Tests RouteNaviActivity along a drive route from 39.90, 116.40 to 39.99, 116.31, which is
 * calculated on the shared AMapNavi engine before each test. navigate starts the screen with the
 * gps and recording extras, then lets 500 ms of main-looper time pass so navigation starts and
 * speaks. The tests check the spoken text and the drawn route, the confirm dialogs on leaving, and
 * in recording mode the swap of the map with the recording view and the saved video. reset
 * destroys the engine and clears the last spoken text.
 */
package com.dalridor.travel.navigation.gaode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.amap.api.maps.TextureMapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.dalridor.travel.R;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.recording.RecorderRule;
import com.dalridor.travel.video.recording.RecordingFragment;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Utils;

/** Turn-by-turn navigation along the route planned on the drive tab, with or without the recorder. */
@RunWith(RobolectricTestRunner.class)
public class RouteNaviActivityTest {
	@Rule
	public RecorderRule recorder = new RecorderRule();
	private AMapNavi engine;

	@Before
	public void planRoute() {
		// The route is calculated on the engine taken from the application before any activity
		// exists; the activity is expected to navigate along it.
		engine = AMapNavi.getInstance(RuntimeEnvironment.getApplication());
		engine.calculateDriveRoute(Arrays.asList(new NaviLatLng(39.90, 116.40)),
				Arrays.asList(new NaviLatLng(39.99, 116.31)), null, 0);
		// idleFor with zero runs only the tasks already due, such as callbacks the calculation
		// posted, without moving the clock.
		idle(0);
	}

	@After
	public void reset() {
		engine.destroy();
		SpeechSynthesizer.clearLastSpokenText();
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every task scheduled within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static ActivityController<RouteNaviActivity> navigate(boolean recording) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteNaviActivity.class)
				.putExtra("gps", true).putExtra("recording", recording);
		ActivityController<RouteNaviActivity> controller = Robolectric.buildActivity(RouteNaviActivity.class, intent).setup();
		idle(500);
		return controller;
	}

	@Test
	public void speaksTheNavigationTextAndAsksBeforeLeaving() {
		ActivityController<RouteNaviActivity> controller = navigate(false);
		RouteNaviActivity activity = controller.get();

		// The distance and minutes in the spoken text come from the route calculated in planRoute.
		assertEquals("开始导航，全程12.6公里，预计19分钟", SpeechSynthesizer.getLastSpokenText());
		assertEquals(1, ((TextureMapView) activity.mapView).getMap().getPolylines().size());

		// Back does not leave at once; it opens a dialog whose cancel button closes it and keeps
		// the activity running.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The exit button opens a dialog too; its confirm button finishes the activity.
		activity.findViewById(R.id.tv_navi_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertTrue(activity.isFinishing());
		// The controller is driven through pause, stop and destroy so the activity's teardown runs
		// before the engine is destroyed in reset.
		controller.pause().stop().destroy();
	}

	@Test
	public void recordsInFrontOfTheMapSwapsThemAndSavesOnLeaving() {
		ActivityController<RouteNaviActivity> controller = navigate(true);
		RouteNaviActivity activity = controller.get();
		// With recording on, a RecordingFragment is placed in fl_navi_recording in front of the
		// map.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_navi_recording) instanceof RecordingFragment);
		ViewGroup.LayoutParams small = activity.recordingView.getLayoutParams();

		activity.findViewById(R.id.tv_navi_switch).performClick();
		// The map now holds the very LayoutParams object the recording view had, so the switch
		// hands the params over rather than copying sizes.
		assertSame(small, activity.mapView.getLayoutParams());
		assertFalse(activity.isRecordingInFront);

		controller.pause().stop().destroy();
		// Destroying the activity while recording leads to a save. The 200 ms of looper time lets
		// it run, and the query then finds exactly one VideoEntity row.
		idle(200);
		assertEquals(1, Query.many(VideoEntity.class, "select * from " + Utils.getTableName(VideoEntity.class)).get().asList().size());
	}
}
