// Stand-in for the push SDK com.obsalio, which no registry here serves: follows the app's
// activities (registered by NMInitializer): which one is in front, each screen shown goes to
// AutoTracking, and a location-permission request waits for an activity in front.
package com.obsalio

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

class NMActivityManager : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null

    private var locationPermissionPending = false

    val currentActivity: Activity?
        get() = current?.get()

    /** Asks the activity in front for location permission, or the next one to come to front. */
    fun requestLocationPermission() {
        val activity = currentActivity
        if (activity == null) {
            locationPermissionPending = true
        } else {
            askLocationPermission(activity)
        }
    }

    private fun askLocationPermission(activity: Activity) {
        locationPermissionPending = false
        val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissions.any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(activity, permissions, LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        AutoTracking().trackView(activity.javaClass.name)
        if (locationPermissionPending) {
            askLocationPermission(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (current?.get() === activity) {
            current = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 9001
    }
}
