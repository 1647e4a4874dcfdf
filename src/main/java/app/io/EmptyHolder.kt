/*
 * Declares an open class with no members, which can be subclassed.
 */
package app.io

internal open class EmptyHolder
