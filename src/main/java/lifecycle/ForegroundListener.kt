/*
 * Callbacks that ActivityLifecycleTracker makes as activities are created, resumed, started,
 * stopped or destroyed.
 */
package lifecycle

import android.app.Activity

interface ForegroundListener {

    fun onFirstActivityCreated()

    fun onResumed(activity: Activity)

    fun onLastActivityDestroyed()

    fun onFirstActivityStarted()

    fun onLastActivityStopped()

    fun onCreated(activity: Activity)
}
