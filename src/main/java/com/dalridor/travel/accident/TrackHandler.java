/*
 * Runs the fragment's delayed work by message code: a track query, the toast for an empty result,
 * and building and showing the date-select guide.
 */
package com.dalridor.travel.accident;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalridor.travel.R;
import com.dalridor.travel.ui.widget.GuideView;

class TrackHandler extends Handler {
  final TrackFragment fragment;

  TrackHandler(TrackFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Overriding dispatchMessage sends every message straight to this switch by its what code;
   * unknown codes are ignored.
   */
  @Override
  public void dispatchMessage(Message msg) {
    switch (msg.what) {
      // 查询轨迹
      case TrackFragment.MSG_QUERY_TRACK:
        fragment.loadTrack();
        break;
      // 无轨迹
      case TrackFragment.MSG_NO_TRACK:
        Toast.makeText(fragment.context, "没有查询到今日的行车轨迹", Toast.LENGTH_SHORT).show();
        break;
      // 显示引导
      case TrackFragment.MSG_SHOW_GUIDE:
        // The guide's custom view is an image pinned to its start, full width with wrapped height.
        ImageView imageView = new ImageView(fragment.context);
        imageView.setImageResource(R.drawable.icon_guide_date_select);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        // Stored on the fragment before show so that GuideClickListener can hide it. It targets
        // dateSelectLayout, which initMap binds before the message is posted, and is offset by (0,
        // -30) with an ellipse shape and a translucent black backdrop.
        fragment.guide =
                GuideView.Builder.newInstance(fragment.context)
                        .setTargetView(fragment.dateSelectLayout)
                        .setCustomGuideView(imageView)
                        .setOffset(0, -30)
                        .showOnce(true)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setShape(GuideView.Shape.ELLIPSE)
                        .setBgColor(0xCC000000)
                        .setOnclickListener(new GuideClickListener(this))
                        .build();

        fragment.guide.show();
        break;

    }
  }
}
