/*
 * Supplies the info-window body for the start and end markers that RouteMapManager.drawRoute
 * passes in. For those two markers it shows the caller's text in the layout's header view instead
 * of the marker's title. Any other marker gets null from both methods, so the map falls back to
 * its default info window.
 */
package utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.brateren.biu.R;

class InterestInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final RouteMapManager routeManager;
    private final Marker startMarker;
    private final String startText;
    private final Marker endMarker;
    private final String endText;
    InterestInfoWindowAdapter(RouteMapManager routeManager, Marker startMarker, String startText, Marker endMarker, String endText){
        this.routeManager = routeManager;
        this.startMarker=startMarker;
        this.startText=startText;
        this.endMarker=endMarker;
        this.endText=endText;
    }
    /**
     * Returning null here keeps the map's default window frame, so the map then asks
     * getInfoContents for the body.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // A fresh view is inflated on every call, using the manager's context.
        LayoutInflater inflater=(LayoutInflater)routeManager.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the layout for the window

        View myContentView= inflater.inflate(R.layout.info_window_costume,null);

        TextView tvTitle=((TextView) myContentView.findViewById(R.id.header));

        tvTitle.setText(marker.getTitle());
        // Markers are matched by getId() value, not by reference. A null start or end marker is
        // skipped.
        if(startMarker!=null && marker.getId().equals(startMarker.getId())) {
            tvTitle.setText(startText);
            return myContentView;
        }
        else if(endMarker!=null && marker.getId().equals(endMarker.getId())){
            tvTitle.setText(endText);
            return myContentView;
        }
        // Null makes the map draw its default contents for this marker.
        return null;
    }
}
