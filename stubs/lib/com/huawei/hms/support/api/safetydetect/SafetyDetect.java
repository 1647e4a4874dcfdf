// Stand-in for HMS Safety Detect (com.huawei.hms:safetydetect), which no registry here serves.
package com.huawei.hms.support.api.safetydetect;

import android.app.Activity;

public class SafetyDetect {

    public static SafetyDetectClient getClient(Activity activity) {
        return new SafetyDetectClient(activity);
    }
}
