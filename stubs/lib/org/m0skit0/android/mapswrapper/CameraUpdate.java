// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: a camera move, made by CameraUpdateFactory and applied by the map.
package org.m0skit0.android.mapswrapper;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
