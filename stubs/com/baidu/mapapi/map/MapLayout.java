/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): what MapView and TextureMapView share, a
 * plain renderer with two children: the map surface (child 0), which turns drags into map moves and
 * taps into marker or map clicks, and the zoom buttons (child 1).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

abstract class MapLayout extends FrameLayout {
	private final BaiduMap map;
	private final ZoomControls zoomControls;

	MapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Surface surface = new Surface(context);
		map = new BaiduMap(surface);
		surface.map = map;
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		zoomControls = new ZoomControls(context);
		zoomControls.setOnZoomInClickListener(new ZoomClickListener(map, 1));
		zoomControls.setOnZoomOutClickListener(new ZoomClickListener(map, -1));
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private static class ZoomClickListener implements OnClickListener {
		private final BaiduMap map;
		private final float delta;

		ZoomClickListener(BaiduMap map, float delta) {
			this.map = map;
			this.delta = delta;
		}

		@Override
		public void onClick(View v) {
			map.zoomBy(delta);
		}
	}

	/**
	 * Has no onDraw, so no tiles, markers, lines or info window appear on screen, unlike Baidu's
	 * map view, which draws them.
	 */
	private static class Surface extends View {
		BaiduMap map;
		private final int touchSlop;
		private final float tapRadius;
		private float downX, downY, lastX, lastY;
		private boolean dragging;

		Surface(Context context) {
			super(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
			tapRadius = 24 * context.getResources().getDisplayMetrics().density;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only one-finger drags and single taps reach the map; pinch and double-tap zoom,
			// which Baidu's map view supports, do nothing here.
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					map.dragBy(event.getX() - lastX, event.getY() - lastY);
					lastX = event.getX();
					lastY = event.getY();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					map.endDrag();
				} else {
					map.tap(event.getX(), event.getY(), tapRadius);
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					map.endDrag();
				}
				return true;
			default:
				return true;
			}
		}
	}
}
