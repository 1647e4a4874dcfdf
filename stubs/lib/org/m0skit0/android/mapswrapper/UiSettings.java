// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: which of the map's own controls are shown. The stand-in map draws none of them, so it
// only keeps the settings.
package org.m0skit0.android.mapswrapper;

public final class UiSettings {

    private boolean compassEnabled = true;

    private boolean mapToolbarEnabled = true;

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
