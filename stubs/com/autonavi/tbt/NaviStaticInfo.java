/*
 * Stand-in for AMap's navigation SDK (its engine package com.autonavi.tbt): the figures of a
 * finished trip (older form). The stand-in engine has none to report; the type exists for the
 * AMapNaviListener callback that names it.
 */
package com.autonavi.tbt;

public class NaviStaticInfo {
}
