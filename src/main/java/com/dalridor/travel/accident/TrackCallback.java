/*
 * Receives the trace service's replies for the fragment. History replies arrive one page at a
 * time. Each page's points are appended to the fragment's shared list, and the reply's total
 * decides whether to request the next page or to draw what has been gathered and close the loading
 * dialog. A failed request shows a toast and closes the dialog.
 */
package com.dalridor.travel.accident;

import android.util.Log;
import android.widget.Toast;

import com.baidu.trace.OnTrackListener;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.video.recording.trace.GsonService;
import com.dalridor.travel.video.recording.trace.HistoryTrackData;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TrackCallback extends OnTrackListener {
  final TrackFragment fragment;

  TrackCallback(TrackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRequestFailedCallback(String arg0) {
    Log.i("trace", "fail" + arg0);
    Toast.makeText(fragment.context, "未知原因，查询失败", Toast.LENGTH_SHORT).show();
    ((BaseActivity) (fragment.getActivity())).dismissLoadingDialog();
  }

  @Override
  public void onQueryHistoryTrackCallback(String arg0) {
    super.onQueryHistoryTrackCallback(arg0);
    Log.i("trace", "success" + arg0);
    int total = 0;
    HistoryTrackData historyTrackData = GsonService.parseJson(arg0, HistoryTrackData.class);
    if (null != historyTrackData) {
      // Points are kept only from replies with status 0, but total is still read below in either
      // case.
      if (historyTrackData.getStatus() == 0) {

        if (null != historyTrackData.getListPoints())
          fragment.points.addAll(historyTrackData.getListPoints());
        Log.i("trace", fragment.points.toString());

      }
    }
    try {
      JSONObject jo = new JSONObject(arg0);
      total = jo.getInt("total");
      // With pageSize 5000 and total 12000, pages 1 and 2 each ask for another page (12000 > 5000,
      // then 12000 > 10000). Page 3 stops and draws, since 12000 is not above 15000.
      if (total > fragment.pageSize * fragment.pageIndex) {
        fragment.pageIndex++;
        int nextPage = fragment.pageIndex;
        // Follow-up pages always ask for processed data with these options, whatever denoiseMode
        // chose for the first page.
        String processOption = "need_denoise=1,need_vacuate=1,need_mapmatch=1";
        // 查询第n页的数据
        fragment.queryHistoryTrack(nextPage, 1, processOption);
      } else {
        fragment.handleTrackPoints(fragment.points);
        ((BaseActivity)(fragment.getActivity())).dismissLoadingDialog();
      }
    } catch (JSONException e) {
      // A reply without a total field ends the query here, without drawing.
      e.printStackTrace();
      ((BaseActivity) (fragment.getActivity())).dismissLoadingDialog();
    }


  }

  @Override
  public void onQueryDistanceCallback(String arg0) {

    try {
      JSONObject distanceJson = new JSONObject(arg0);
      if (null != distanceJson && distanceJson.has("status")
              && distanceJson.getInt("status") == 0) {
        double dst = distanceJson.getDouble("distance");
        DecimalFormat df = new DecimalFormat("#.0");
      }
    } catch (JSONException e) {
    }
  }

  @Override
  public Map<String, String> onTrackAttrCallback() {
    System.out.println("onTrackAttrCallback");
    return null;
  }
}
