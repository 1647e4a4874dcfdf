/*
 * Keeps one count of started activities and turns the per-activity callbacks into app-wide events
 * for the listener. Start and stop change the counter, while create and destroy only read it.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities and notifies the listener when the app
 * moves between foreground and background.
 */
class ActivityLifecycleTracker(private var listener: ForegroundListener) : Application.ActivityLifecycleCallbacks {

    // number of currently started activities
    private var counter = 0

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

        listener.onCreated(activity)

        // The counter tracks started activities, not created ones, so this fires whenever an
        // activity is created while none is started.
        if (counter == 0) {
            listener.onFirstActivityCreated()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {

        // isFinishing is false when an activity is destroyed without finishing, so that destroy is
        // not reported as the last one.
        if (counter == 0 && activity.isFinishing) {
            listener.onLastActivityDestroyed()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {

        listener.onResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {

        if (counter == 0) {
            listener.onFirstActivityStarted()
        }

        counter++
    }

    override fun onActivityStopped(activity: Activity) {

        // Example: A starts (0 to 1, first started), B starts (2), A stops (1), B stops (0, last
        // stopped).
        counter--

        if (counter == 0) {
            listener.onLastActivityStopped()
        }
    }
}
