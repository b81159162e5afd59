/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.view): a drive route drawn on a map, as one
 * line through the route's points. The stand-in renderer draws it plain: its transparency and
 * drawing order change nothing.
 */
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
	private static final int SPAN_PADDING = 30;

	private final AMap map;
	private final AMapNaviPath path;
	private Polyline line;

	public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
		this.map = map;
		this.path = path;
	}

	public AMapNaviPath getAMapNaviPath() {
		return path;
	}

	/** The stand-in has no traffic data: the line is drawn plain either way. */
	public void setTrafficLine(boolean trafficLine) {
	}

	public void addToMap() {
		removeFromMap();
		line = map.addPolyline(new PolylineOptions().addAll(points()));
	}

	public void removeFromMap() {
		if (line != null) {
			line.remove();
			line = null;
		}
	}

	/** Moves the camera so that the whole route shows. */
	public void zoomToSpan() {
		List<LatLng> points = points();
		if (points.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
	}

	public void setTransparency(float transparency) {
	}

	public void setZindex(int zIndex) {
	}

	private List<LatLng> points() {
		List<LatLng> points = new ArrayList<LatLng>();
		for (NaviLatLng point : path.getCoordList()) {
			points.add(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		return points;
	}
}
