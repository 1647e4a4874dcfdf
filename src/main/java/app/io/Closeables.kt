/*
 * Closes a nullable Closeable; if a cause exists, any close failure is added to it as suppressed.
 */
package app.io

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?) {
    if (this == null) return
    if (cause == null) {
        close()
        return
    }
    try {
        close()
    } catch (closeError: Throwable) {
        cause.addSuppressed(closeError)
    }
}
