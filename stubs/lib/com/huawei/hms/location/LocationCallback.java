// Stand-in for HMS Location Kit (com.huawei.hms:location), which no registry here serves: the
// receiver of location updates.
package com.huawei.hms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
