package app.collections

/**
 * A read-only map from Long keys (thread ids in ThreadedStateHolder) to values, kept as a sorted
 * key array and a parallel value array so a lookup is a binary search.
 */
class LongKeyMap<V>(private val keys: LongArray, private val values: Array<Any?>) {

    /**
     * The value stored under key, or null when there is none.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun get(key: Long): V? {
        val index = keys.binarySearch(key)
        return if (index >= 0) values[index] as V? else null
    }
}
