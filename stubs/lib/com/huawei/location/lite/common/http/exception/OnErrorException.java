// Stand-in for HMS Location Kit's lite common library (com.huawei.location.lite), which no
// registry here serves: a response that came back with an error.
package com.huawei.location.lite.common.http.exception;

public class OnErrorException extends Exception {
}
