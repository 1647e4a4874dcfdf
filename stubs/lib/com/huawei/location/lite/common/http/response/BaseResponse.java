// Stand-in for HMS Location Kit's lite common library (com.huawei.location.lite), which no
// registry here serves: the base of the response bodies its HTTP stack reads.
package com.huawei.location.lite.common.http.response;

public class BaseResponse {
}
