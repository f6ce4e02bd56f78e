// Stand-in for Google Maps' GoogleMap: keeps what the app puts on the map in memory, draws nothing.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f, 0.0f, 0.0f);
    private boolean myLocationEnabled;
    private int nextMarkerId;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        if (cameraChangeListener != null)
            cameraChangeListener.onCameraChange(camera);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() { return camera; }

    public float getMaxZoomLevel() { return Projection.MAX_ZOOM; }

    public UiSettings getUiSettings() { return uiSettings; }

    public Projection getProjection() { return new Projection(camera); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, "m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { myLocationChangeListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    // Read-back of what the app put on the map (not part of the real API).
    public List<Marker> getMarkers() { return markers; }
    public List<Polyline> getPolylines() { return polylines; }
    public List<Polygon> getPolygons() { return polygons; }
    public List<GroundOverlay> getGroundOverlays() { return groundOverlays; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public OnMarkerClickListener getOnMarkerClickListener() { return markerClickListener; }
    public OnMapClickListener getOnMapClickListener() { return mapClickListener; }
    public OnCameraChangeListener getOnCameraChangeListener() { return cameraChangeListener; }
    public OnMyLocationChangeListener getOnMyLocationChangeListener() { return myLocationChangeListener; }
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
}
