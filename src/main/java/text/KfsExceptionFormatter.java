package text;

/**
 * Ends a message started by MessageFormatter with the failing exception's message, e.g.
 * "Base64 decode fail : bad base-64".
 */
public final class KfsExceptionFormatter {

    private KfsExceptionFormatter() {
    }

    public static String format(Exception e, StringBuilder message) {
        return message.append(e.getMessage()).toString();
    }
}
