/*
 * Holds per-thread values in an atomically swappable map keyed by thread id; getCurrent returns
 * the calling thread's entry, unchecked-cast to T.
 */
package app.state

import app.collections.EmptyMaps
import app.collections.LongKeyMap
import java.util.concurrent.atomic.AtomicReference

internal class ThreadedStateHolder<T> {
    private val writeMutex = Any()

    private val map = AtomicReference<LongKeyMap<out Any>>(EmptyMaps.emptyMap())

    fun getCurrent() = map.get()[Thread.currentThread().id] as T
}
