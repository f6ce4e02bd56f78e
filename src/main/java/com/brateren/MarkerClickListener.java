package com.brateren;

import com.google.android.gms.maps.l;
import com.google.android.gms.maps.model.k;

/**
 * Holds one marker's title and four info strings. Only a marker whose b() equals markerTitle opens
 * the dialog.
 */
class MarkerClickListener implements l {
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
    public boolean a(k _marker) {
        if (_marker.b().equals(markerTitle)) {
            map.dialogs.showMarkerDialog(firstInfo, secondInfo, thirdInfo, fourthInfo, markerTitle);
        }
        // Returns true for every marker, matching or not.
        return true;
    }
}
