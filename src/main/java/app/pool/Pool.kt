package app.pool

/**
 * A pool of reusable instances holding at most maxPoolSize of them; not thread-safe on its own
 * (SynchronizedPool adds the lock).
 */
open class Pool<T : Any>(maxPoolSize: Int) {

    private val pool = arrayOfNulls<Any>(maxPoolSize)

    private var poolSize = 0

    /**
     * Takes the most recently released instance out of the pool.
     */
    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T {
        check(poolSize > 0) { "The pool is empty" }
        val lastPooledIndex = poolSize - 1
        val instance = pool[lastPooledIndex] as T
        pool[lastPooledIndex] = null
        poolSize--
        return instance
    }

    /**
     * Puts an instance back; false when the pool is full or already holds this instance.
     */
    open fun release(instance: T): Boolean {
        if (poolSize == pool.size || (0 until poolSize).any { pool[it] === instance }) {
            return false
        }
        pool[poolSize] = instance
        poolSize++
        return true
    }
}
