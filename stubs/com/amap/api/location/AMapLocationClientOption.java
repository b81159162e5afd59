/*
 * Stand-in for AMap's location SDK (com.amap.api.location): how the client locates. High accuracy
 * listens to the GPS and network providers, every INTERVAL_MS.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
	public static final long INTERVAL_MS = 2000;

	AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
		return this;
	}

	/**
	 * Only Hight_Accuracy here; the SDK also has Battery_Saving and Device_Sensors.
	 */
	public enum AMapLocationMode {
		Hight_Accuracy
	}
}
