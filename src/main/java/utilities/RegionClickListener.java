/*
 * On a map tap, looks through the manager's zoom regions in list order and takes the first polygon
 * containing the tapped point. It animates the camera to fit that polygon's vertices and stops
 * looking. A tap outside every region does nothing. RouteMapManager installs it only while regions
 * are visible.
 */
package utilities;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

class RegionClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
    final RouteMapManager routeManager;

    RegionClickListener(RouteMapManager routeManager){
        this.routeManager = routeManager;
    }
    @Override
    public void onMapClick(LatLng latLng) {
        for (int i = 0; i < routeManager.zoomRegions.size(); i++) {
            if (routeManager.isInsidePolygon(latLng, routeManager.zoomRegions.get(i).getPoints())) {
                ZoomRegion zoomRegion = routeManager.zoomRegions.get(i);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng point : zoomRegion.getPoints()) {
                    builder.include(point);
                }
                LatLngBounds bounds = builder.build();
                // Padding 0 lets the polygon's bounding box reach the map's edges.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                routeManager.map.animateCamera(update);
                return;
            }
        }
    }
}
