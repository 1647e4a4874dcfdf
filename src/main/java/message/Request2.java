package message;

/**
 * An HTTP request as the interceptor chain passes it on: method, URL, headers and body bytes.
 */
public class Request2 {

    private final String method;

    private final String url;

    private final Headers2 headers;

    private final byte[] body;

    public Request2(String method, String url, Headers2 headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? new Headers2() : headers;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Headers2 getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
