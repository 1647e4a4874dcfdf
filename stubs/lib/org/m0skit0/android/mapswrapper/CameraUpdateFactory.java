// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves.
package org.m0skit0.android.mapswrapper;

import org.m0skit0.android.mapswrapper.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centres the camera on latLng at the given zoom level. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }
}
