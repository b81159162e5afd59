/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model): congestion ahead while driving
 * without a route. The stand-in engine has none to report; the type exists for the
 * AMapNaviListener callback that names it.
 */
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
