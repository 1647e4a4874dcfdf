/*
 * Collects client settings in package-private fields that BaseHttpClient reads directly. The
 * setters return the builder so that calls can be chained.
 */
package httpclient;

import com.huawei.location.lite.common.report.ReportBuilder;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * creating an http client
 *
 */
public class HttpClientBuilder {

    int connectTimeout = TIME_OUT;

    int readTimeout = TIME_OUT;

    int writeTimeout = TIME_OUT;

    int retryCount;

    /**
     * Logging, retry on failure, initialization on create and following redirects all start
     * enabled, while retryCount starts at 0.
     */
    boolean logEnabled = true;

    boolean retryOnFailure = true;

    boolean initOnCreate = true;

    boolean followRedirects = true;

    SSLSocketFactory sslSocketFactory;

    X509TrustManager trustManager;

    Proxy proxy;

    HostnameVerifier hostnameVerifier;

    /**
     * 30 * 1000 = 30000 is the default for all three timeouts; because it is a compile-time
     * constant, the field initializers above may use it before its declaration.
     */
    private static final int TIME_OUT = 30 * 1000;

    List<Interceptor> interceptors = new ArrayList<>(4);

    List<Interceptor> networkInterceptors = new ArrayList<>(4);

    ReportBuilder reportBuilder;

    public HttpClientBuilder setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public HttpClientBuilder setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        return this;
    }

    public HttpClientBuilder setInitOnCreate(boolean initOnCreate) {
        this.initOnCreate = initOnCreate;
        return this;
    }

}
