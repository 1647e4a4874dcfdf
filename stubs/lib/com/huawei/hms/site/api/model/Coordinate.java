// Stand-in for HMS Site Kit (com.huawei.hms:site), which no registry here serves: a place's
// latitude and longitude.
package com.huawei.hms.site.api.model;

public class Coordinate {

    private final double lat;

    private final double lng;

    public Coordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
