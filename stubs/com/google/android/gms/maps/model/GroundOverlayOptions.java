// Stand-in for Google Maps' GroundOverlayOptions.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private LatLng location;
    private float width, zIndex;
    private BitmapDescriptor image;

    public GroundOverlayOptions position(LatLng location, float width) {
        this.location = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }

    public LatLng getLocation() { return location; }

    public float getWidth() { return width; }

    public float getZIndex() { return zIndex; }

    public BitmapDescriptor getImage() { return image; }
}
