/*
 * Holds one zoom region as built by RouteMapManager.loadZoomRegions: its map polygon, its optional
 * label overlay, its vertex list and its bounding box. setVisible toggles the polygon and overlay
 * together, and getCenter gives the overlay's position.
 */
package utilities;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;

import java.util.List;

class ZoomRegion {
    double minLat,minLng,maxLat,maxLng;
    List<LatLng> points;
    GroundOverlay overlay;
    Polygon polygon;
    final RouteMapManager routeManager;
    public ZoomRegion(RouteMapManager routeManager,Polygon polygon, List<LatLng> points, double maxLat, double minLat, double maxLng, double minLng){
        this.routeManager = routeManager;
        this.polygon=polygon;
        this.points=points;
        this.maxLat=maxLat;
        this.minLat=minLat;
        this.maxLng=maxLng;
        this.minLng=minLng;
    }

    /**
     * Returns the middle of the bounding box, not the polygon's centroid: latitudes 32.0 to 32.2
     * give a center latitude of 32.1. Here x is the latitude and y the longitude.
     */
    public LatLng getCenter() {
        double x = minLat + (maxLat- minLat) / 2;
        double y = minLng + (maxLng- minLng) / 2;
        return new LatLng(x,y);
    }

    public void setOverlay(GroundOverlay overlay) {
        this.overlay=overlay;
    }

    public void setVisible(boolean isVisible) {
        polygon.setVisible(isVisible);
        if(overlay!=null)
            overlay.setVisible(isVisible);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
