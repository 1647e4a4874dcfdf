// Stand-in for the push SDK com.obsalio, which no registry here serves: the SDK's log, to the
// device log under the tag "Obsalio".
package com.obsalio

import android.util.Log

class ObsalioLogger {
    fun loggingEnabled(): Boolean = true

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }

    private companion object {
        const val TAG = "Obsalio"
    }
}
