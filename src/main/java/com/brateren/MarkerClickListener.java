package com.brateren;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Holds one marker's id and the four texts of its share dialog. Only a marker whose getId() equals
 * markerId opens the dialog.
 */
class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final Map map;
    private final String pointId;
    private final String markerId;
    private final String url;
    private final String description;
    private final String userName;

    MarkerClickListener(Map _map, String _markerId, String _url, String _description, String _userName, String _pointId) {
        map = _map;
        markerId = _markerId;
        url = _url;
        description = _description;
        userName = _userName;
        pointId = _pointId;
    }

    @Override
    public boolean onMarkerClick(Marker _marker) {
        if (_marker.getId().equals(markerId)) {
            map.dialogs.showShareFriend(url, description, userName, pointId, markerId);
        }
        // Returns true for every marker, matching or not.
        return true;
    }
}
