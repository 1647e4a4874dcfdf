// Stand-in for the push SDK com.obsalio, which no registry here serves: the SDK's log, to the
// device log under the tag "Obsalio" while logging is enabled.
package com.obsalio

import android.util.Log

class ObsalioLogger {
    var enabled: Boolean = true

    fun loggingEnabled(): Boolean = enabled

    fun i(message: String) {
        if (enabled) Log.i(TAG, message)
    }

    fun d(message: String) {
        if (enabled) Log.d(TAG, message)
    }

    fun e(message: String) {
        if (enabled) Log.e(TAG, message)
    }

    private companion object {
        const val TAG = "Obsalio"
    }
}
