// Stand-in for Google Maps' GroundOverlay: an image kept in its GoogleMap's overlay list.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private final LatLng position;
    private final BitmapDescriptor image;
    private boolean visible = true;

    /** Called by GoogleMap.addGroundOverlay. */
    public GroundOverlay(GroundOverlayOptions options) {
        this.position = options.getLocation();
        this.image = options.getImage();
    }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }

    public LatLng getPosition() { return position; }

    /** Read-back (not part of the real API). */
    public BitmapDescriptor getImage() { return image; }
}
