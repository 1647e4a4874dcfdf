/*
 * An HTTP result holding the body, headers, status code, message, URL and the sent and received
 * timestamps. Its constructor is private and it has no setters, so it is only made through
 * ResponseBuilder. newBuilder fills a builder with every field of an existing response, which lets
 * a caller change one field and build a new response while the original stays as it is.
 */
package httpclient;

import message.Headers;

/**
 * kit's response
 *
 */
public class Response {

    private ResponseBody body;

    private Headers headers;

    private String message;

    private String url;

    private long sentRequestAtMillis;

    private long receivedResponseAtMillis;

    private int code;

    private Response(ResponseBuilder builder) {
        this.body = builder.body;
        this.headers = builder.headers;
        this.code = builder.code;
        this.message = builder.message;
        this.sentRequestAtMillis = builder.sentRequestAtMillis;
        this.receivedResponseAtMillis = builder.receivedResponseAtMillis;
        this.url = builder.url;
    }

    /**
     * get response body
     *
     * @return response body
     */
    public ResponseBody getBody() {
        return body;
    }

    /**
     * get http code
     *
     * @return http code
     */
    public int getCode() {
        return code;
    }

    /**
     * True only for codes 200 to 299. For example, 204 passes, while 199 and 300 fail, as does the
     * 0 left when no code was set.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /**
     * new builder
     *
     * @return new builder
     */
    public ResponseBuilder newBuilder() {
        return new ResponseBuilder(this);
    }

    /**
     * responseBuilder
     */
    public static final class ResponseBuilder {
        private ResponseBody body;

        private int code;

        private String message;

        private Headers headers;

        private long sentRequestAtMillis;

        private long receivedResponseAtMillis;

        private String url;

        public ResponseBuilder setBody(ResponseBody body) {
            this.body = body;
            return this;
        }

        public ResponseBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public ResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResponseBuilder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        public ResponseBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ResponseBuilder setSentRequestAtMillis(long sentRequestAtMillis) {
            this.sentRequestAtMillis = sentRequestAtMillis;
            return this;
        }

        public ResponseBuilder setReceivedResponseAtMillis(long receivedResponseAtMillis) {
            this.receivedResponseAtMillis = receivedResponseAtMillis;
            return this;
        }

        /**
         * Build response
         *
         * @return Response
         */
        public Response build() {
            // Each call makes a new Response, so one builder can produce several responses that
            // share the same body and headers objects.
            return new Response(this);
        }

        /**
         * Copies every field, including the message, URL and timestamps that Response has no
         * getters for, so a rebuilt response keeps them.
         */
        private ResponseBuilder(Response response) {
            body = response.body;
            headers = response.headers;
            code = response.code;
            message = response.message;
            sentRequestAtMillis = response.sentRequestAtMillis;
            receivedResponseAtMillis = response.receivedResponseAtMillis;
            url = response.url;
        }

        /**
         * A new builder starts with a null body, headers, message and URL, a code of 0 and both
         * timestamps at 0.
         */
        public ResponseBuilder() {};
    }
}
