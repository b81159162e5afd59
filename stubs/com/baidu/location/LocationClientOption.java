/*
 * Stand-in for Baidu's location SDK (com.baidu.location): how a LocationClient locates. Only the
 * GPS switch, the scan span and the address switch change what the stand-in does: it reports the
 * device's fixes as Android gives them (no coordinate conversion), with the address Android's
 * Geocoder finds when one is asked for.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	int scanSpan;
	boolean needAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** A fix is reported again every scanSpan ms while the client runs; under 1000, once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/**
	 * Ignored here; Baidu's SDK converts fixes to this type.
	 */
	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void disableCache(boolean disable) {
	}
}
