// Stand-in for HMS Location Kit (com.huawei.hms:location), which no registry here serves: the
// settings of a location request. This stand-in starts no location updates (the last location
// is all the app asks for), so the settings change nothing.
package com.huawei.hms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setInterval(long interval) {
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    public LocationRequest setMaxWaitTime(long maxWaitTime) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacement) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
