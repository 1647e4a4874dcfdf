// Stand-in for HMS Safety Detect (com.huawei.hms:safetydetect), which no registry here serves:
// the answer of a user detection (captcha), a token the app's server verifies.
package com.huawei.hms.support.api.entity.safetydetect;

public class UserDetectResponse {

    private final String responseToken;

    public UserDetectResponse(String responseToken) {
        this.responseToken = responseToken;
    }

    public String getResponseToken() {
        return responseToken;
    }
}
