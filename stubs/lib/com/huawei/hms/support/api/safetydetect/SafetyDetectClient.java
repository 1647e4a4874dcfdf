// Stand-in for HMS Safety Detect (com.huawei.hms:safetydetect), which no registry here serves.
// No captcha service can be reached here, so user detection passes the user and answers with a
// fresh token naming the app id, "appId:nonce:signature", signed with the service's key so that the
// app's server can verify it; it fails, as the service does, when there is no activity.
package com.huawei.hms.support.api.safetydetect;

import android.app.Activity;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.support.api.entity.safetydetect.UserDetectResponse;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SafetyDetectClient {

    /** The key the service signs its tokens with; the app's server verifies them with it. */
    private static final String SERVICE_KEY = "awasr-safetydetect-stand-in";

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
            String signed = appId + ":" + UUID.randomUUID();
            source.setResult(new UserDetectResponse(signed + ":" + sign(signed)));
        }
        return source.getTask();
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SERVICE_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
