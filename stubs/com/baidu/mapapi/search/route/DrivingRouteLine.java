/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.search.route): one driving route, a list of steps
 * each through its way points.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {
	private final List<DrivingStep> steps;

	DrivingRouteLine(List<DrivingStep> steps) {
		this.steps = Collections.unmodifiableList(steps);
	}

	public List<DrivingStep> getAllStep() {
		return steps;
	}

	public static class DrivingStep {
		private final List<LatLng> wayPoints;

		DrivingStep(List<LatLng> wayPoints) {
			this.wayPoints = Collections.unmodifiableList(wayPoints);
		}

		public List<LatLng> getWayPoints() {
			return wayPoints;
		}
	}
}
