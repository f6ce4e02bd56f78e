// Stand-in for Google Maps' Marker: a marker kept in its GoogleMap's marker list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final String id;
    private final String title;
    private final BitmapDescriptor icon;
    private LatLng position;

    /** Called by GoogleMap.addMarker, which passes its marker list. */
    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    public void remove() { owner.remove(this); }

    public String getId() { return id; }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public String getTitle() { return title; }

    /** Read-back (not part of the real API). */
    public BitmapDescriptor getIcon() { return icon; }
}
