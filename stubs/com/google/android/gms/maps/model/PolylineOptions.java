// Stand-in for Google Maps' PolylineOptions.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    private int color = 0xff000000;
    private float width = 10.0f, zIndex;

    public PolylineOptions color(int color) { this.color = color; return this; }

    public PolylineOptions width(float width) { this.width = width; return this; }

    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public int getColor() { return color; }

    public float getWidth() { return width; }

    public float getZIndex() { return zIndex; }
}
