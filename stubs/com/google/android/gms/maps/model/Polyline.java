// Stand-in for Google Maps' Polyline: a line kept in its GoogleMap's polyline list until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final int color;
    private final float width, zIndex;
    private List<LatLng> points = new ArrayList<>();

    /** Called by GoogleMap.addPolyline, which passes its polyline list. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.color = options.getColor();
        this.width = options.getWidth();
        this.zIndex = options.getZIndex();
    }

    public void remove() { owner.remove(this); }

    /** A copy: changes to it reach the line only through setPoints. */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }

    public int getColor() { return color; }

    public float getWidth() { return width; }

    public float getZIndex() { return zIndex; }
}
