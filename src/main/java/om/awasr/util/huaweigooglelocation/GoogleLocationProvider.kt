/*
 * Asks the Google Play services fused location provider for high-accuracy updates and passes the
 * first available fix to a caller's latitude/longitude lambda. requestLocation makes a new
 * GoogleLocationCallback on each call and registers it with the shared locationRequest. The
 * callback removes itself once a result carries a location, so each call reports at most one fix.
 */
package om.awasr.util.huaweigooglelocation

import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class GoogleLocationProvider {
    lateinit var locationRequest: LocationRequest

    init {
        locationRequest = LocationRequest()
        // The setters change this same request in place, so the chained results need no
        // reassignment. Updates are asked for every 500 ms with no minimum distance.
        locationRequest
            .setInterval(500)
            .setFastestInterval(0)
            .setMaxWaitTime(0)
            .setSmallestDisplacement(0f)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    fun requestLocation(
        context: Context,
        locationCallback: (Double, Double) -> Unit
    ) {
        val googleLocationCallback = GoogleLocationCallback(context, locationCallback)
        // Updates are delivered on the main looper, so locationCallback runs on the main thread.
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(
            locationRequest,
            googleLocationCallback,
            Looper.getMainLooper()
        )
    }

    class GoogleLocationCallback(
        private val context: Context,
        private val locationCallback: (Double, Double) -> Unit,
    ) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            val lastLocation = locationResult.lastLocation
            // A result without a location is ignored and the callback stays registered until a
            // later update has one.
            if (lastLocation != null) {
                // One fix is enough, stop listening before reporting it
                LocationServices.getFusedLocationProviderClient(context)
                    .removeLocationUpdates(this)

                locationCallback(lastLocation.latitude, lastLocation.longitude)
            }
        }
    }
}
