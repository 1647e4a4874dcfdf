package app.coroutine.types

/**
 * A [Suspendable] that is also a Kotlin [Function].
 */
internal interface Continuable<R> : Suspendable<R>, Function<R>
