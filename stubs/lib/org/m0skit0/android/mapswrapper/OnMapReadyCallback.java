// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: told when the map of a SupportMapFragment can be used.
package org.m0skit0.android.mapswrapper;

public interface OnMapReadyCallback {
    void onMapReady(CommonMap map);
}
