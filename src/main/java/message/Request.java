package message;

/**
 * An HTTP request as httpclient's interceptor chain passes it on.
 */
public class Request {
}
