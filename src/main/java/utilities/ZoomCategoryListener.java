/*
 * Ties the map's zoom to what it shows. Above zoom 16 it hides the zoom regions and passes the
 * selected nearby categories to the Map's onPlaceAdded. At 16 or below it shows the regions again
 * and passes the same categories to onPlaceRemoved. The categories come from the stored
 * "CategoriesNearBy" preference: its element 1 is indexed by the positions of the true flags in
 * "selected_options".
 */
package utilities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.brateren.Map;
import objects.MapMarker;

import java.util.List;

/**
 * Swaps region view for category markers when the camera's zoom value crosses 16. loaded is true
 * while regions are shown, so each switch happens once per crossing.
 */
class ZoomCategoryListener implements GoogleMap.OnCameraChangeListener{
    private final Map map;
    final RouteMapManager routeManager;
    private boolean loaded;
    private float lastZoom;

    ZoomCategoryListener(RouteMapManager routeManager,Map map){
        this.routeManager = routeManager;
        this.map=map;
        lastZoom =-1;
        // Starting true means the first zoom above 16 hides the regions, while a first event at 16
        // or below changes nothing.
        loaded=true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Only a changed zoom value triggers work. The -1 set in the constructor makes the first
        // event always count.
        if(lastZoom!=cameraPosition.zoom){
            lastZoom=cameraPosition.zoom;
            if(lastZoom >16 ) {
                if(loaded){
                    loaded =false;
                    routeManager.setRegionsVisible(false);
                    List<List<MapMarker>> nearByMarkers = (List<List<MapMarker>>) AppHelper.readPref("CategoriesNearBy", routeManager.context);
                    // The preference needs at least two lists. When it is missing or short, or
                    // when the flags or the nearby list are missing, a fixed MapMarker(1, "", -1)
                    // is added instead.
                    if(nearByMarkers!=null && nearByMarkers.size()>=2){
                        List<MapMarker> nearBy =nearByMarkers.get(1);
                        boolean options_selected[] = (boolean[]) AppHelper.readPref("selected_options", routeManager.context);
                        if (options_selected != null && nearBy != null) {
                            // nearBy needs an entry for every index whose flag is true.
                            for (int i = 0; i < options_selected.length; i++) {
                                if (options_selected[i]) {
                                    map.onPlaceAdded(nearBy.get(i));
                                }
                            }
                        }
                        else
                            map.onPlaceAdded(new MapMarker(1,"",-1));
                    }
                    else
                        map.onPlaceAdded(new MapMarker(1,"",-1));
                }
            }
            else if(!loaded){
                loaded = true;
                routeManager.setRegionsVisible(true);
                // Unlike the zoom-in branch, any failure here, including a missing or short
                // preference list, falls back to removing the fixed MapMarker.
                try{
                    List<List<MapMarker>> nearByMarkers = (List<List<MapMarker>>) AppHelper.readPref("CategoriesNearBy", routeManager.context);
                    List<MapMarker> nearBy =nearByMarkers.get(1);
                    boolean options_selected[] = (boolean[]) AppHelper.readPref("selected_options", routeManager.context);
                    if(options_selected!=null && nearBy!=null){
                        for (int i = 0; i < options_selected.length; i++) {
                            if(options_selected[i]){
                                map.onPlaceRemoved(nearBy.get(i));
                            }
                        }
                    }
                    else
                        map.onPlaceRemoved(new MapMarker(1,"",-1));
                }
                catch (Exception ex){
                    map.onPlaceRemoved(new MapMarker(1,"",-1));
                }
            }
        }
    }
}
