package errors;

import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * Rethrows errors that must never be swallowed while disposing (VirtualMachineError, ThreadDeath,
 * LinkageError); any other error returns normally so it can be collected.
 */
public final class RxErrorHandler {

    private RxErrorHandler() {
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
