package httpclient;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;

import message.Request;

import java.io.IOException;

/**
 * Interceptor
 *
 */
public interface Interceptor {

    /**
     * do filter request
     *
     * @param chain InterceptorChain
     * @return response
     * @throws IOException IOException
     * @throws OnFailureException OnFailureException
     * @throws OnErrorException OnErrorException
     */
    Response intercept(InterceptorChain chain) throws IOException, OnFailureException, OnErrorException;

    /**
     * InterceptorChain
     */
    interface InterceptorChain {

        /**
         * current request
         *
         * @return request
         */
        Request request();

        /**
         * proceed request
         *
         * @param request request
         * @return response
         * @throws IOException IOException
         * @throws OnFailureException OnFailureException
         * @throws OnErrorException OnErrorException
         */
        Response proceed(Request request) throws IOException, OnFailureException, OnErrorException;
    }
}
