// Stand-in for Google Maps' BitmapDescriptor: names the marker image (a drawable resource or a default marker hue).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    /** The drawable resource id, or 0 for a default marker. */
    public final int resourceId;
    /** The default marker's hue; meaningful when resourceId is 0. */
    public final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
