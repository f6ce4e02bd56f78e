// Stand-in for Google Maps' PolygonOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor;
    private float strokeWidth = 10.0f, zIndex;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points)
            this.points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) { fillColor = color; return this; }

    public PolygonOptions strokeWidth(float width) { strokeWidth = width; return this; }

    public PolygonOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public List<LatLng> getPoints() { return points; }

    public int getFillColor() { return fillColor; }

    public float getStrokeWidth() { return strokeWidth; }

    public float getZIndex() { return zIndex; }
}
