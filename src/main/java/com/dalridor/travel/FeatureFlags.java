/*
 * Holds a compile-time switch; when true, BaseLocationActivity starts location tracking.
 */
package com.dalridor.travel;

public final class FeatureFlags {

	public static final boolean ENABLED=true;//定位服务权限
	
}
