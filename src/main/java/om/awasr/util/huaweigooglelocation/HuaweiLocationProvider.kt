/*
 * Passes a position from Huawei Mobile Services to a caller's latitude/longitude lambda, falling
 * back to fixed Muscat coordinates. requestLocation reads the provider's last known location
 * instead of subscribing to updates. Each outcome calls locationCallback: a successful task, a
 * failed task, or an exception thrown while the request is set up. HuaweiLocationCallback mirrors
 * the Google callback and removes itself on the first result that has a location.
 */
package om.awasr.util.huaweigooglelocation

import android.content.Context
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import org.m0skit0.android.mapswrapper.model.LatLng

class HuaweiLocationProvider {
    private val muscatLocation = LatLng(23.589708146080508, 58.43054361123848)
    private val locationRequest: LocationRequest = LocationRequest()

    init {
        locationRequest
            .setInterval(500)
            .setFastestInterval(0)
            .setMaxWaitTime(0)
            .setSmallestDisplacement(0f)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    fun requestLocation(
        context: Context,
        locationCallback: (Double, Double) -> Unit,
    ) {
        val huaweiLocationCallback =
            HuaweiLocationCallback(context, locationCallback)
        try {
            // Falls back to Muscat when no last location is known
            LocationServices.getFusedLocationProviderClient(context)
                .lastLocation
                .addOnSuccessListener {

                    // A successful task may still carry a null location. Each coordinate then
                    // comes from muscatLocation, so this path always hands the caller numbers.
                    locationCallback(
                        it?.latitude ?: muscatLocation.latitude,
                        it?.longitude ?: muscatLocation.longitude
                    )
                }
                .addOnFailureListener {
                    locationCallback(
                        muscatLocation.latitude,
                        muscatLocation.longitude
                    )
                }
        } catch (e: Exception) {
            // Exceptions raised while getting the client or attaching listeners also report
            // Muscat.
            locationCallback(
                muscatLocation.latitude,
                muscatLocation.longitude
            )
        }
    }

    class HuaweiLocationCallback(
        private val context: Context,
        private val locationCallback: (Double, Double) -> Unit
    ) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Results without a location leave the callback registered until one arrives that has
            // one.
            if (locationResult.lastLocation != null) {
                LocationServices.getFusedLocationProviderClient(context)
                    .removeLocationUpdates(this)
                locationCallback(
                    locationResult.lastLocation.latitude,
                    locationResult.lastLocation.longitude
                )
            }
        }
    }

}
