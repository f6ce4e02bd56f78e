package com.brateren;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Holds one marker's title and four info strings. Only a marker whose getId() equals markerTitle opens
 * the dialog.
 */
class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final Map map;
    private final String fourthInfo;
    private final String markerTitle;
    private final String firstInfo;
    private final String secondInfo;
    private final String thirdInfo;

    MarkerClickListener(Map _map, String _title, String _first, String _second, String _third, String _fourth) {
        map = _map;
        markerTitle = _title;
        firstInfo = _first;
        secondInfo = _second;
        thirdInfo = _third;
        fourthInfo = _fourth;
    }

    @Override
    public boolean onMarkerClick(Marker _marker) {
        if (_marker.getId().equals(markerTitle)) {
            map.dialogs.showShareFriend(firstInfo, secondInfo, thirdInfo, fourthInfo, markerTitle);
        }
        // Returns true for every marker, matching or not.
        return true;
    }
}
