package app.coroutine.types

/**
 * A [Suspendable] whose result is a value it holds, of type [V].
 */
interface Source<out V> : Suspendable<V>
