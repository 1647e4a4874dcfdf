package httpclient;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;

import message.Request;

import java.io.IOException;

/**
 * The Call Is The Request Task
 *
 */
public interface HttpCall {

    /**
     * execute
     *
     * @param request request to send
     * @return http response
     * @throws IOException IOException
     * @throws OnFailureException OnFailureException
     * @throws OnErrorException OnErrorException
     */
    Response execute(Request request) throws OnErrorException, OnFailureException, IOException;
}
