// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: turns a map position into a point of the map view, in the Web Mercator projection that
// web maps use (at zoom z the world is 256 * 2^z density-independent pixels wide), with the
// camera's target at the centre of the view.
package org.m0skit0.android.mapswrapper;

import android.graphics.Point;
import android.graphics.PointF;

import org.m0skit0.android.mapswrapper.model.LatLng;

public final class Projection {

    private static final double TILE_SIZE = 256;

    private final CameraPosition camera;

    private final int viewWidth;

    private final int viewHeight;

    private final float density;

    Projection(CameraPosition camera, int viewWidth, int viewHeight, float density) {
        this.camera = camera;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.density = density;
    }

    public Point toScreenLocation(LatLng location) {
        PointF point = worldPoint(location);
        PointF centre = worldPoint(camera.target);
        return new Point(Math.round(point.x - centre.x + viewWidth / 2f),
                Math.round(point.y - centre.y + viewHeight / 2f));
    }

    private PointF worldPoint(LatLng location) {
        double worldSize = TILE_SIZE * Math.pow(2, camera.zoom) * density;
        // The poles map to infinity, so latitudes are kept within the projection's range.
        double latitude = Math.max(-85.05112878, Math.min(85.05112878, location.getLatitude()));
        double sin = Math.sin(Math.toRadians(latitude));
        double x = (location.getLongitude() + 180) / 360 * worldSize;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new PointF((float) x, (float) y);
    }
}
