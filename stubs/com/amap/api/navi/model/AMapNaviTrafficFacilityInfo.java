/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model): a traffic facility ahead. The
 * stand-in engine has none to report; the type exists for the AMapNaviListener callback that names
 * it.
 */
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
