package message;

/**
 * HTTP headers of a response, as httpclient's Response2 carries them.
 */
public class Headers2 {
}
