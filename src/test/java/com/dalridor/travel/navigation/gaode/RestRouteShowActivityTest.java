/*
 * Tests RestRouteShowActivity, where a button puts the map into start or end picking and a
 * following map tap sets that point. The plan button then draws the route as a polyline or shows
 * an error toast. A fresh activity is built before each test, and the AMapNavi engine is destroyed
 * after it. The corner taps assume the freshly opened map is centred on 39.90, 116.40, so top-left
 * is north-west and bottom-right south-east.
 */
package com.dalridor.travel.navigation.gaode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.dalridor.travel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Routes between a start and an end picked on a freshly opened map, and a planning without an end. */
@RunWith(RobolectricTestRunner.class)
public class RestRouteShowActivityTest {
	private RestRouteShowActivity activity;
	private TextureMapView mapView;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(RestRouteShowActivity.class).setup().get();
		mapView = (TextureMapView) activity.findViewById(R.id.rest_map);
	}

	@After
	public void reset() {
		// The engine comes from getInstance rather than the activity, so it is destroyed here to
		// keep points picked in one test out of the next.
		AMapNavi.getInstance(activity).destroy();
	}

	/**
	 * Unlike a tap helper that idles, this one does not drain the looper; each test idles once
	 * after planning.
	 */
	private void tap(float x, float y) {
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void thePointsTappedAfterTheirButtonsArePlannedBetween() {
		activity.findViewById(R.id.btn_start_point).performClick();
		tap(10, 10);
		// This is a second tap after the start button, in the top-right corner. The start still
		// ends up north-west, so only the first tap after the button sets the start.
		tap(mapView.getWidth() - 10, 10);
		activity.findViewById(R.id.btn_end_point).performClick();
		tap(mapView.getWidth() - 10, mapView.getHeight() - 10);
		activity.findViewById(R.id.btn_plan_route).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AMap map = mapView.getMap();
		// A single polyline whose first point is the start and whose second point is the end.
		assertEquals(1, map.getPolylines().size());
		LatLng start = map.getPolylines().get(0).getPoints().get(0);
		LatLng end = map.getPolylines().get(0).getPoints().get(1);
		assertTrue(start.latitude > 39.90 && start.longitude < 116.40);
		assertTrue(end.latitude < 39.90 && end.longitude > 116.40);
	}

	@Test
	public void planningWithoutAnEndShowsTheErrorCode() {
		activity.findViewById(R.id.btn_start_point).performClick();
		tap(10, 10);
		activity.findViewById(R.id.btn_plan_route).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With only a start picked, planning fails with AMapNavi.ERROR_END_POINT. The toast uses a
		// full-width equals sign, so the expected text must contain that exact character.
		assertEquals("计算路线失败，errorcode＝" + AMapNavi.ERROR_END_POINT, ShadowToast.getTextOfLatestToast());
	}
}
