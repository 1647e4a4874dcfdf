/*
 * Passes a request through a list of interceptors. Each chain object points at one position, and
 * proceed gives the interceptor there a new chain one step further on. The client, the list and
 * the HttpCall go unchanged to every link, but each step may pass on a different request.
 */
package httpclient;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;

import message.Request;

import java.io.IOException;
import java.util.List;

/**
 * RealInterceptorChain
 *
 */
public class RealInterceptorChain implements Interceptor.InterceptorChain {
    private HttpClient httpClient;

    private Request request;

    private List<Interceptor> interceptors;

    private int index;

    private HttpCall requestTask;

    public RealInterceptorChain(HttpClient httpClient, Request request, List<Interceptor> interceptors, int index,
            HttpCall requestTask) {
        this.httpClient = httpClient;
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
        this.requestTask = requestTask;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException, OnFailureException, OnErrorException {
        // Proceeding past the end throws. With two interceptors, chain 0 runs interceptor 0 with
        // chain 1, which runs interceptor 1 with chain 2, and a proceed from chain 2 throws, so
        // the last interceptor must build the response itself.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        RealInterceptorChain next = new RealInterceptorChain(httpClient, request, interceptors, index + 1, requestTask);
        Interceptor interceptor = interceptors.get(index);
        Response response = interceptor.intercept(next);
        // A null from an interceptor is turned into an OnFailureException, so proceed never
        // returns null.
        if (response == null) {
            throw new OnFailureException(com.huawei.location.lite.common.http.exception.ErrorCode.from(10307));
        }
        return response;
    }

    /**
     * gets call that executes a request
     *
     * @return HttpCall
     */
    public HttpCall getRequestTask() {
        return requestTask;
    }
}
