// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the served
// library needs Google services configuration and a crash-report server that can't be had here.
// Recorded exceptions go to the device log instead.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception recorded", throwable);
    }
}
