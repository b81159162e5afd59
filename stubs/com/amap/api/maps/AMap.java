/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the map a TextureMapView shows. It keeps what it
 * is given (markers, lines, camera, listeners) for the stand-in renderer, and a test reads them
 * back. Turning the my-location layer on activates the location source, which then hands the map
 * its fixes; the renderer draws no location dot. Only the user's taps on the map view call the
 * click listeners, on the main thread.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	/** My-location type: locate once. */
	public static final int LOCATION_TYPE_LOCATE = 1;

	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Object> overlays = new ArrayList<Object>();
	/** A map opens on Beijing's centre until something moves its camera. */
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0);
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	AMap(View view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (myLocationEnabled && source != null) {
			source.activate(new MyLocationListener());
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new MyLocationListener());
		} else {
			locationSource.deactivate();
		}
	}

	/**
	 * Ignored here, unlike the SDK, where the type sets whether the map follows the fix.
	 */
	public void setMyLocationType(int type) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera, view.getWidth(), view.getHeight());
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(overlays, options);
		overlays.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(overlays, options);
		overlays.add(polyline);
		return polyline;
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		return overlaysOf(Marker.class);
	}

	/** The lines on the map, in the order they were added. */
	public List<Polyline> getPolylines() {
		return overlaysOf(Polyline.class);
	}

	private <T> List<T> overlaysOf(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Object overlay : overlays) {
			if (type.isInstance(overlay)) {
				found.add(type.cast(overlay));
			}
		}
		return found;
	}

	/**
	 * A tap at x, y of the map view: on the last-added marker within radius pixels, else on the map.
	 * A marker click the listener does not consume (returns false) shows the marker's info window.
	 */
	void tap(float x, float y, float radius) {
		List<Marker> markers = getMapScreenMarkers();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			double[] at = marker.getPosition() == null ? null
					: Mercator.toView(camera, marker.getPosition(), view.getWidth(), view.getHeight());
			if (at != null && Math.hypot(at[0] - x, at[1] - y) <= radius) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					marker.showInfoWindow();
				}
				return;
			}
		}
		LatLng place = Mercator.fromView(camera, x, y, view.getWidth(), view.getHeight());
		if (place != null && mapClickListener != null) {
			mapClickListener.onMapClick(place);
		}
	}

	private class MyLocationListener implements LocationSource.OnLocationChangedListener {
		@Override
		public void onLocationChanged(Location location) {
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}
}
