/*
 * Handles a tap on a search suggestion. It reads the Tip at the tapped position from the
 * activity's tipList, clears the suggestions and hands the tip to the static handleTipSelected. It
 * then replaces the shared VideoNavigationFragment.poiItems with a single PoiItem built from that
 * tip and finishes with result code 2.
 */
package com.dalridor.travel.navigation.gaode;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.dalridor.travel.accident.VideoNavigationFragment;

class PoiSearchItemClickListener implements AdapterView.OnItemClickListener {
    final PoiKeywordSearchActivity activity;

    PoiSearchItemClickListener(PoiKeywordSearchActivity poiKeywordSearchActivity) {
        this.activity = poiKeywordSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tip is read before clearTips, so it stays usable whatever clearTips does to the
        // list.
        Tip tip = activity.tipList.get(position);
        activity.clearTips();
        PoiKeywordSearchActivity.handleTipSelected(activity, tip);
        // Clearing then adding leaves exactly one item, so anything reading poiItems sees only
        // this selection.
        VideoNavigationFragment.poiItems.clear();
        PoiItem item = new PoiItem(tip.getPoiID(), tip.getPoint(), tip.getName(), tip.getAddress());
        VideoNavigationFragment.poiItems.add(item);
        // The launching activity receives 2 as resultCode in onActivityResult.
        activity.setResult(2);
        activity.finish();
    }
}
