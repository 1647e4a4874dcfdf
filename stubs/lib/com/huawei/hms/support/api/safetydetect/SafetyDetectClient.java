// Stand-in for HMS Safety Detect (com.huawei.hms:safetydetect), which no registry here serves.
// No captcha service can be reached here, so user detection passes the user and answers with a
// fresh token naming the app id; it fails, as the service does, when there is no activity.
package com.huawei.hms.support.api.safetydetect;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.support.api.entity.safetydetect.UserDetectResponse;

import java.util.UUID;

public class SafetyDetectClient {

    private final Activity activity;

    SafetyDetectClient(Activity activity) {
        this.activity = activity;
    }

    public Task<UserDetectResponse> userDetection(String appId) {
        TaskCompletionSource<UserDetectResponse> source = new TaskCompletionSource<>();
        if (activity == null || activity.isFinishing()) {
            source.setException(new IllegalStateException(
                    SafetyDetectStatusCodes.getStatusCodeString(SafetyDetectStatusCodes.USER_DETECT_NO_ACTIVITY)));
        } else {
            source.setResult(new UserDetectResponse(appId + ":" + UUID.randomUUID()));
        }
        return source.getTask();
    }
}
