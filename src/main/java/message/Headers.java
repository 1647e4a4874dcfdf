package message;

/**
 * HTTP headers of a response, as httpclient's Response carries them.
 */
public class Headers {
}
