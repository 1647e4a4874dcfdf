/*
 * Carries the raw bytes of a response body along with its content type and length. These are set
 * through ResponseBodyBuilder, and its private constructor copies them into the body.
 */
package httpclient;

/**
 * The Body Of The Returned Response
 *
 */
public class ResponseBody {

    private byte[] responseByte;

    private String contentType;

    private long contentLength;

    private ResponseBody(ResponseBodyBuilder builder) {
        contentType = builder.contentType;
        contentLength = builder.contentLength;
        responseByte = builder.responseByte;
    }

    /**
     * Returns the same array that was given to setResponseByte, not a copy, so changes to it are
     * seen by every holder of this body; it is null if no bytes were set.
     */
    public final byte[] getBytes() {
        return responseByte;
    }

    public static final class ResponseBodyBuilder {
        private String contentType;

        private long contentLength;

        private byte[] responseByte;

        public ResponseBodyBuilder setResponseByte(byte[] bytes) {
            this.responseByte = bytes;
            return this;
        }

        public ResponseBodyBuilder setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public ResponseBodyBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ResponseBody build() {
            return new ResponseBody(this);
        }
    }

}
