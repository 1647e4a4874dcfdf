package httpclient;

import java.util.List;

/**
 * http client
 *
 */
public interface HttpClient {

    /**
     * get interceptors
     *
     * @return list of interceptors
     */
    List<Interceptor> getInterceptors();

    /**
     * create a new call
     *
     * @return HttpCall
     */
    HttpCall newCall();

    /**
     * send
     */
    void execute();
}
