// Stand-in for HMS Location Kit's lite common library (com.huawei.location.lite), which no
// registry here serves: a request that failed before a usable response came back.
package com.huawei.location.lite.common.http.exception;

public class OnFailureException extends Exception {

    public OnFailureException(ErrorCode errorCode) {
        super(String.valueOf(errorCode));
    }
}
