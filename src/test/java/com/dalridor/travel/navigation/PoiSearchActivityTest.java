/*
 * Tests PoiSearchActivity on a Robolectric map centred on Beijing. goTo feeds a point-of-interest
 * click to PoiMapClickListener for the spot under a view coordinate, then taps that marker and the
 * window above it to ask for a route. The projection turns the tap point into a LatLng, so the
 * clicked point and the later taps land on the same place. The route starts from the static
 * BaseApplication.location: one test sets it to a fix and the other leaves it null.
 */
package com.dalridor.travel.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A drive from the last fix to a point of interest tapped on the map, and one without a fix. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchActivityTest {
	/**
	 * Set by goTo and read by tap, so goTo must run before any tap.
	 */
	private MapView mapView;

	@After
	public void reset() {
		// location is static and outlives the test, so it is cleared here to keep one test's fix
		// out of the next.
		BaseApplication.location = null;
	}

	/**
	 * Sends a down and an up at the same view point 10 ms apart, then drains the main looper so
	 * click handlers the map posted run before the test asserts.
	 */
	private void tap(float x, float y) {
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen, taps the point of interest the map shows at x, y, then its marker and the "去这里" window. */
	private BaiduMap goTo(float x, float y) {
		PoiSearchActivity activity = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
		mapView = (MapView) activity.findViewById(R.id.bmapView);
		BaiduMap map = mapView.getMap();
		// the map shows Beijing with or without a fix
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.90, 116.40)));
		// The view's on-screen origin is added to x and y before the projection is asked. For
		// example, an origin of (0, 75) and a tap at (200, 100) query screen point (200, 175).
		int[] origin = new int[2];
		mapView.getLocationOnScreen(origin);
		LatLng poi = map.getProjection().fromScreenLocation(new Point(origin[0] + (int) x, origin[1] + (int) y));
		// The click goes straight to the listener rather than through a touch, which places the
		// marker at the LatLng under x, y so the next tap hits it.
		new PoiMapClickListener(activity).onMapPoiClick(new MapPoi(poi));
		// The first tap lands on the new marker. The second, 47 pixels higher (y 53 for goTo(200,
		// 100)), lands on the window opened above it.
		tap(x, y);
		tap(x, y - 47);
		return map;
	}

	@Test
	public void theWindowOfATappedPoiDrawsTheRouteFromTheFixToIt() {
		// The fix equals the map centre, so the route must begin at 39.90, 116.40.
		BaseApplication.location = new BDLocation(61, 39.90, 116.40, 10, "北京市", "长安街");
		BaiduMap map = goTo(200, 100);

		// The marker is overlay 0 and the route polyline is overlay 1; the casts below depend on
		// that order.
		assertEquals(2, map.getOverlays().size());
		LatLng poi = ((Marker) map.getOverlays().get(0)).getPosition();
		List<LatLng> line = ((Polyline) map.getOverlays().get(1)).getPoints();
		assertEquals(39.90, line.get(0).latitude, 1e-9);
		assertEquals(116.40, line.get(0).longitude, 1e-9);
		// The route ends exactly at the marker's position, within 1e-9 degrees.
		assertEquals(poi.latitude, line.get(1).latitude, 1e-9);
		assertEquals(poi.longitude, line.get(1).longitude, 1e-9);
	}

	@Test
	public void withoutAFixNoRouteIsFound() {
		// No fix is set, because reset left BaseApplication.location null.
		BaiduMap map = goTo(200, 100);

		assertEquals("抱歉，未找到路线", ShadowToast.getTextOfLatestToast());
		// Only the marker is left, with no polyline.
		assertEquals(1, map.getOverlays().size());
	}
}
