package com.dalridor.travel.video.recording.trace;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a history track query: {"status":0, "points":[{"location":[lng, lat]}, ...]}; status 0
 * is success.
 */
public class HistoryTrackData {
	private int status;
	private List<TrackPoint> points;

	static class TrackPoint {
		double[] location;
	}

	public int getStatus() {
		return status;
	}

	/** The points in order, or null when the page has none. */
	public List<LatLng> getListPoints() {
		if (points == null) {
			return null;
		}
		List<LatLng> list = new ArrayList<LatLng>();
		for (TrackPoint point : points) {
			// The service sends [longitude, latitude] and LatLng takes latitude first, so the
			// indices swap: [116.4, 39.9] becomes LatLng(39.9, 116.4).
			list.add(new LatLng(point.location[1], point.location[0]));
		}
		return list;
	}
}
