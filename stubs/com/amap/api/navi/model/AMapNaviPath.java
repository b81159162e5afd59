/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model): a drive route through the given
 * points in order. Its length is the sum of the great-circle (haversine) distances between them, in
 * metres; its time, in seconds, is that length driven at AVERAGE_SPEED_KMH.
 */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapNaviPath {
	public static final double AVERAGE_SPEED_KMH = 40;
	private static final double EARTH_RADIUS_M = 6371008.8;

	private final List<NaviLatLng> coordinates;
	private final int allLength;
	private final int allTime;

	public AMapNaviPath(List<NaviLatLng> coordinates) {
		this.coordinates = Collections.unmodifiableList(new ArrayList<NaviLatLng>(coordinates));
		double metres = 0;
		for (int i = 1; i < coordinates.size(); i++) {
			metres += haversine(coordinates.get(i - 1), coordinates.get(i));
		}
		allLength = (int) Math.round(metres);
		allTime = (int) Math.round(metres / (AVERAGE_SPEED_KMH * 1000 / 3600));
	}

	private static double haversine(NaviLatLng a, NaviLatLng b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** The route's points, from the start through the way points to the end. */
	public List<NaviLatLng> getCoordList() {
		return coordinates;
	}

	/** Metres. */
	public int getAllLength() {
		return allLength;
	}

	/** Seconds. */
	public int getAllTime() {
		return allTime;
	}
}
