// Stand-in for HMS Location Kit's lite common library (com.huawei.location.lite), which no
// registry here serves: the builder of a usage report that an HTTP client carries. The app only
// holds it and calls none of its members.
package com.huawei.location.lite.common.report;

public class ReportBuilder {
}
