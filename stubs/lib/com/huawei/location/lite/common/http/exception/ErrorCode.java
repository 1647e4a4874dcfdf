// Stand-in for HMS Location Kit's lite common library (com.huawei.location.lite), which no
// registry here serves: a numeric error code of its HTTP stack, carried by its exceptions.
package com.huawei.location.lite.common.http.exception;

public final class ErrorCode {

    private final int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public static ErrorCode from(int code) {
        return new ErrorCode(code);
    }

    @Override
    public String toString() {
        return "error code " + code;
    }
}
