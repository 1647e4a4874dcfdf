package app.collections

object EmptyMaps {

    private val EMPTY = LongKeyMap<Any>(LongArray(0), arrayOfNulls(0))

    /**
     * One shared empty map serves every value type, since an empty map holds no value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V> emptyMap(): LongKeyMap<V> = EMPTY as LongKeyMap<V>
}
