// Stand-in for Google Maps' Projection: a linear (equirectangular) projection around the camera target.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final int WIDTH = 480, HEIGHT = 800;
    static final float MAX_ZOOM = 21.0f;
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    private static double pixelsPerDegree(double zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /** The zoom, at most MAX_ZOOM, at which a span of degrees covers the given pixels. */
    static double zoomToFit(double degrees, int pixels) {
        if (degrees <= 0)
            return MAX_ZOOM;
        return Math.min(MAX_ZOOM, Math.log(pixels * 360 / (256 * degrees)) / Math.log(2));
    }

    public Point toScreenLocation(LatLng location) {
        double ppd = pixelsPerDegree(camera.zoom);
        return new Point((int) Math.round(WIDTH / 2 + (location.longitude - camera.target.longitude) * ppd),
                (int) Math.round(HEIGHT / 2 - (location.latitude - camera.target.latitude) * ppd));
    }

    public LatLng fromScreenLocation(Point point) {
        double ppd = pixelsPerDegree(camera.zoom);
        return new LatLng(camera.target.latitude - (point.y - HEIGHT / 2) / ppd,
                camera.target.longitude + (point.x - WIDTH / 2) / ppd);
    }
}
