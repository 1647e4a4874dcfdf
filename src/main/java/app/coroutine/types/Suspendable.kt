package app.coroutine.types

/**
 * Something that can be called and gives a result of type [R].
 */
interface Suspendable<out R>
