// Stand-in for Google Maps' Polygon: a shape kept in its GoogleMap's polygon list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final int fillColor;
    private float zIndex;
    private boolean visible = true;

    /** Called by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        this.points = new ArrayList<>(options.getPoints());
        this.fillColor = options.getFillColor();
        this.zIndex = options.getZIndex();
    }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public int getFillColor() { return fillColor; }

    public float getZIndex() { return zIndex; }

    public boolean isVisible() { return visible; }
}
