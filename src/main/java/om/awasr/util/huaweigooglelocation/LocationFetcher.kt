/*
 * Picks a location backend at call time: Google Play services when available, otherwise Huawei
 * Mobile Services. When neither is available, locationCallback is never invoked.
 */
package om.awasr.util.huaweigooglelocation

import app.core.PlayServicesChecker
import android.content.Context

class LocationFetcher {
    fun requestLocation(context: Context, locationCallback: (Double, Double) -> Unit) {
        if (PlayServicesChecker.isGooglePlayAvailable(context)) {
            GoogleLocationProvider().requestLocation(context, locationCallback)
        } else if (PlayServicesChecker.isHuaweiAvailable(context)) {
            HuaweiLocationProvider().requestLocation(context, locationCallback)
        }

    }
}
