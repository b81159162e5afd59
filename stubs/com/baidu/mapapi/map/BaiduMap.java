/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map): the map a map view shows. It keeps what it
 * is given (overlays, status, info window, listeners) for the stand-in renderer,
 * and a test reads the overlays and the status back. Only the user's gestures on the map view
 * (drags, taps, the zoom buttons) call the listeners, on the main thread.
 */
package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	private final View surface;
	private final Projection projection;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(null, 12);
	private InfoWindow infoWindow;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private boolean dragging;

	BaiduMap(View surface) {
		this.surface = surface;
		projection = new Projection(this, surface);
	}

	/**
	 * Ignored in this stub; Baidu's map draws the user's location layer only while this is on.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/**
	 * Ignored here; in Baidu's map this places the location layer's marker.
	 */
	public void setMyLocationData(MyLocationData data) {
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status, surface.getWidth(), surface.getHeight());
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** The stand-in renderer shows the new status at once, without the animation. */
	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public Projection getProjection() {
		return projection;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/** The overlays on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	/** Takes every overlay and the info window off the map. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	/** A drag on the map view by dx, dy pixels: the map follows the finger. */
	void dragBy(float dx, float dy) {
		if (status.target == null) {
			return;
		}
		if (!dragging) {
			dragging = true;
			if (statusListener != null) {
				statusListener.onMapStatusChangeStart(status);
			}
		}
		status = new MapStatus(projection.fromSurface(surface.getWidth() / 2f - dx, surface.getHeight() / 2f - dy),
				status.zoom);
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
		}
	}

	/** The finger left the map view after a drag. */
	void endDrag() {
		if (dragging) {
			dragging = false;
			if (statusListener != null) {
				statusListener.onMapStatusChangeFinish(status);
			}
		}
	}

	/** A zoom button pressed: the zoom level changes by delta. */
	void zoomBy(float delta) {
		MapStatus before = status;
		status = new MapStatus(status.target,
				Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, status.zoom + delta)));
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(before);
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	/**
	 * A tap at x, y of the map view: on the info window's anchor (its place raised by its offset)
	 * within radius pixels, else on the last-added marker within radius pixels, else on the map.
	 */
	void tap(float x, float y, float radius) {
		if (infoWindow != null && infoWindow.listener != null) {
			PointF at = projection.toSurface(infoWindow.position);
			if (at != null && Math.hypot(at.x - x, at.y + infoWindow.yOffset - y) <= radius) {
				infoWindow.listener.onInfoWindowClick();
				return;
			}
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (!(overlays.get(i) instanceof Marker)) {
				continue;
			}
			Marker marker = (Marker) overlays.get(i);
			PointF at = projection.toSurface(marker.getPosition());
			if (at != null && Math.hypot(at.x - x, at.y - y) <= radius) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
				return;
			}
		}
		LatLng place = projection.fromSurface(x, y);
		if (place != null && mapClickListener != null) {
			mapClickListener.onMapClick(place);
		}
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}
}
