// Stand-in for the maps-wrapper library (org.m0skit0.android.mapswrapper), which no registry here
// serves: a marker on the map, made by CommonMap.addMarker. Changes to it, and its info window,
// are carried out by the map that made it (its Host).
package org.m0skit0.android.mapswrapper.model;

public final class Marker {

    /** The map side of a marker. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void showInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;

    private final LatLng position;

    private final String title;

    private final BitmapDescriptor icon;

    private float alpha = 1f;

    private Object tag;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAlpha() {
        return alpha;
    }

    /** 0 is fully transparent, 1 fully opaque. */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        host.onMarkerChanged(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}
