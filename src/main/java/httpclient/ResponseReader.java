package httpclient;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;
import com.huawei.location.lite.common.http.response.BaseResponse;

/**
 * Response read Reader
 *
 */
public interface ResponseReader {

    /**
     * Reads response as kit's internal response
     *
     * @param responseType response Class
     * @param <T> response entity
     * @return response
     * @throws OnErrorException OnErrorException
     * @throws OnFailureException OnFailureException
     *
     */
    <T extends BaseResponse> T readAs(Class<T> responseType) throws OnErrorException, OnFailureException;

    /**
     * read response as byte array
     * @return  byte array
     * @throws OnErrorException
     * OnErrorException
     * @throws OnFailureException
     * OnFailureException
     */
    byte[] readBytes() throws OnErrorException, OnFailureException;
}
