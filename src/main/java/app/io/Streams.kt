/*
 * Copies an input stream into an output stream through one reused buffer until read returns -1,
 * and returns the byte total.
 */
package app.io

import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    val buffer = ByteArray(bufferSize)
    var total = 0L
    var read = read(buffer)
    while (read >= 0) {
        out.write(buffer, 0, read)
        total += read
        read = read(buffer)
    }
    return total
}
