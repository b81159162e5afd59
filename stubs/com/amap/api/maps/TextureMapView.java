/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the map view drawn on a texture, a plain
 * renderer. It draws nothing; it turns the user's taps into marker or map clicks on its AMap, and
 * it keeps the camera across a saved instance state.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class TextureMapView extends View {
	private static final String KEY_CAMERA = "com.amap.api.maps.camera";

	private final AMap map;
	private final int touchSlop;
	private final float tapRadius;
	private float downX, downY;

	public TextureMapView(Context context) {
		this(context, null);
	}

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new AMap(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		tapRadius = 24 * context.getResources().getDisplayMetrics().density;
	}

	public AMap getMap() {
		return map;
	}

	/** Restores the camera saved by onSaveInstanceState, if the state holds one. */
	public void onCreate(Bundle savedInstanceState) {
		double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
		if (saved != null) {
			LatLng target = Double.isNaN(saved[0]) ? null : new LatLng(saved[0], saved[1]);
			map.moveCamera(new CameraUpdate(target, (float) saved[2], (float) saved[3], null, 0));
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = map.getCameraPosition();
		outState.putDoubleArray(KEY_CAMERA, new double[] {
				camera.target == null ? Double.NaN : camera.target.latitude,
				camera.target == null ? Double.NaN : camera.target.longitude, camera.zoom, camera.tilt });
	}

	/** The stand-in renderer has nothing to resume, pause or free. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/** A touch that lifts near where it went down is a tap. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drags and pinches leave the camera where it is in this stub, unlike AMap's map view,
		// which pans and zooms under them.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				&& Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
			map.tap(event.getX(), event.getY(), tapRadius);
		}
		return true;
	}
}
