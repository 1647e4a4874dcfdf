package app.io

import java.io.ByteArrayOutputStream

// Gives direct access to the internal buffer without copying it.
internal class ExposedBufferOutputStream(initialSize: Int) : ByteArrayOutputStream(initialSize) {
    /**
     * The array is live and may exceed size(); only the first size() bytes hold data.
     */
    fun accessBuffer(): ByteArray = buf
}
