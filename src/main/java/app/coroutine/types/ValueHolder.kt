package app.coroutine.types

/**
 * A [Source] of a value of type [V] that can also be invoked.
 */
internal interface ValueHolder<V> : Source<V>, () -> V {

    val observer : Observer<V>

    /**
     * The return type is nullable even when V is not; invoke returns V.
     */
    fun get() : V?

    /**
     * An invocable [Continuable] belonging to a [ValueHolder].
     */
    interface Observer<V> : Continuable<V>, () -> V
}
