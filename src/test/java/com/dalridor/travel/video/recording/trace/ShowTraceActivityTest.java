/*
 * Writes a route file into a temporary folder, points a VideoEntity's route at it and opens
 * ShowTraceActivity with that entity as the video extra. The test then reads the Baidu map's
 * overlays and camera. Each route line is an index, a latitude and a longitude, as the expected
 * values show.
 */
package com.dalridor.travel.video.recording.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.dalridor.travel.R;
import com.dalridor.travel.entity.VideoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/** The route of a recording drawn from its route file. */
@RunWith(RobolectricTestRunner.class)
public class ShowTraceActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BaiduMap showRoute(String lines) throws Exception {
		// TemporaryFolder.newFile throws if route.txt already exists, so showRoute can be called
		// only once per test.
		File route = folder.newFile("route.txt");
		FileWriter writer = new FileWriter(route);
		writer.write(lines);
		writer.close();
		VideoEntity video = new VideoEntity();
		video.route = route.getPath();
		ShowTraceActivity activity = Robolectric
				.buildActivity(ShowTraceActivity.class, new Intent().putExtra("video", video)).setup().get();
		return ((MapView) activity.findViewById(R.id.mv_route)).getMap();
	}

	@Test
	public void drawsTheStoredPointsBetweenStartAndEndMarkers() throws Exception {
		BaiduMap map = showRoute("1,39.90,116.30\n2,39.95,116.35\n3,40.00,116.40\n");
		List<Overlay> overlays = map.getOverlays();

		// Three overlays in order: the start marker, the polyline through every point, then the
		// end marker.
		assertEquals(3, overlays.size());
		assertEquals(39.90, ((Marker) overlays.get(0)).getPosition().latitude, 1e-9);
		List<LatLng> line = ((Polyline) overlays.get(1)).getPoints();
		assertEquals(3, line.size());
		// The second point's longitude comes from the third field of its line, 116.35.
		assertEquals(116.35, line.get(1).longitude, 1e-9);
		assertEquals(40.00, ((Marker) overlays.get(2)).getPosition().latitude, 1e-9);
		// 39.95 is both the middle point and the midpoint of 39.90 and 40.00, the route's latitude
		// span.
		assertEquals(39.95, map.getMapStatus().target.latitude, 1e-6);
	}

	@Test
	public void aRouteOfOnePointOnlyZoomsIn() throws Exception {
		BaiduMap map = showRoute("1,39.90,116.30\n");

		// With a single point there are no markers or line; the camera only zooms to 15.
		assertTrue(map.getOverlays().isEmpty());
		assertEquals(15f, map.getMapStatus().zoom, 0);
	}
}
