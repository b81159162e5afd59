/*
 * Supplies a fixed list of overlay options to the Baidu map overlay manager on behalf of a
 * VideoListAdapter host. The list is stored as given, so later changes to it show up whenever the
 * options are read again. Marker clicks report true and polyline clicks report false.
 */
package com.dalridor.travel.video;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.List;

class VideoOverlayManager extends OverlayManager {

    final VideoListAdapter mapHost;
    private final List overlays;

    VideoOverlayManager(VideoListAdapter mapHost, BaiduMap baiduMap, List overlays) {
        super(baiduMap);
        this.mapHost = mapHost;
        this.overlays = overlays;
    }

    /**
     * The raw List is returned as overlay options without checks, so every element must be an
     * OverlayOptions.
     */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return this.overlays;
    }

    @Override
    public boolean onPolylineClick(Polyline p) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
