/*
 * Serializes acquire and release on a private per-instance lock, so concurrent callers reach the
 * base pool one at a time.
 */
package app.pool

open class SynchronizedPool<T : Any>(maxPoolSize: Int) : Pool<T>(maxPoolSize) {

    private val lock = Object()

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
