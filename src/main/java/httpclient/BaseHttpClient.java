/*
 * Holds the settings of an HTTP client, copied field by field from an HttpClientBuilder when a
 * subclass is built, and fixes the order of work in execute: the optional initialize step first,
 * then onExecute. Subclasses supply both steps as well as newCall and getInterceptors, and they
 * read the protected fields set here. The Android Context is kept for subclasses to use.
 */
package httpclient;

import android.content.Context;

import com.huawei.location.lite.common.report.ReportBuilder;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * base http client
 *
 */
public abstract class BaseHttpClient implements HttpClient {

    protected static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    protected int connectTimeout;

    protected int readTimeout;

    protected int writeTimeout;

    protected boolean retryOnFailure;

    protected boolean logEnabled;

    protected int retryCount;

    protected boolean initOnCreate;

    protected boolean followRedirects;

    protected SSLSocketFactory sslSocketFactory;

    protected X509TrustManager trustManager;

    protected Proxy proxy;

    protected HostnameVerifier hostnameVerifier;

    protected List<Interceptor> interceptors;

    protected List<Interceptor> networkInterceptors;

    protected ReportBuilder reportBuilder;

    /**
     * http context
     */
    protected Context context;

    public BaseHttpClient(HttpClientBuilder builder, Context context) {
        this.context = context;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.retryCount = builder.retryCount;
        this.writeTimeout = builder.writeTimeout;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.proxy = builder.proxy;
        this.initOnCreate = builder.initOnCreate;
        this.followRedirects = builder.followRedirects;
        this.retryOnFailure = builder.retryOnFailure;
        this.logEnabled = builder.logEnabled;
        this.reportBuilder = builder.reportBuilder;

        // The client keeps the builder's own list object, not a copy, so later additions to that
        // list are seen here too; a null list is replaced with an empty one sized for 8.
        this.interceptors = builder.interceptors;
        if (interceptors == null) {
            interceptors = new ArrayList<>(8);
        }
        this.networkInterceptors = builder.networkInterceptors;
    }

    @Override
    public void execute() {
        // With the builder's default initOnCreate of true, every call to execute runs initialize
        // again before onExecute; when it is false, only onExecute runs.
        if (initOnCreate) {
            initialize();
        }
        onExecute();
    }

    public ReportBuilder getReportBuilder() {
        return reportBuilder;
    }

    /**
     * initialize the client before execution, if enabled
     */
    protected abstract void initialize();

    /**
     * execute http client
     */
    protected abstract void onExecute();
}
