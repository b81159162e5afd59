/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter): a point of a route to plan, with
 * its name and the coordinate system its longitude and latitude are given in (its description is
 * not kept). It can travel in an Intent's extras.
 */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private final double longitude;
	private final double latitude;
	private final String name;
	private final CoordinateType coordinateType;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description,
			CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.coordinateType = coordinateType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public CoordinateType getCoordinateType() {
		return coordinateType;
	}

	public enum CoordinateType {
		BD09_MC, BD09LL, GCJ02, WGS84
	}
}
