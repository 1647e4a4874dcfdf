// Stand-in for HMS Location Kit (com.huawei.hms:location), which no registry here serves: the
// locations one update delivers, oldest first.
package com.huawei.hms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {

    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The newest location of this update, or null when it has none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
