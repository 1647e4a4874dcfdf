// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: where the camera looks (the point at the centre of the map view) and how close.
package org.m0skit0.android.mapswrapper;

import org.m0skit0.android.mapswrapper.model.LatLng;

public final class CameraPosition {

    public final LatLng target;

    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
