package app.base

/**
 * The common supertype of the function types in app.functional: a function known only by the
 * type of its result, whatever its arguments.
 */
interface BaseFunction<out R>
