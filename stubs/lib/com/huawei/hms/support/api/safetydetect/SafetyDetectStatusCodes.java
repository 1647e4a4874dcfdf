// Stand-in for HMS Safety Detect (com.huawei.hms:safetydetect), which no registry here serves:
// the status codes this stand-in reports, and their names.
package com.huawei.hms.support.api.safetydetect;

public class SafetyDetectStatusCodes {

    static final int USER_DETECT_NO_ACTIVITY = 1;

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case 0:
                return "SUCCESS";
            case USER_DETECT_NO_ACTIVITY:
                return "USER_DETECT_NO_ACTIVITY";
            default:
                return "UNKNOWN_STATUS_CODE " + statusCode;
        }
    }
}
