package text;

/**
 * Starts an exception message: the fixed text that the cause's own message is appended to.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static StringBuilder start(String prefix) {
        return new StringBuilder(prefix);
    }
}
