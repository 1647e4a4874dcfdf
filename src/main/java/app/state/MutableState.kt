package app.state

import androidx.compose.runtime.snapshots.b
import androidx.compose.runtime.snapshots.f_2
import androidx.compose.runtime.snapshots.g
import androidx.compose.runtime.snapshots.g_2

/**
 * Value is read-only from outside; the constructor argument seeds the first record.
 */
internal open class MutableState<T>(
    value: T,
    val policy: MutationPolicy<T>
) : f_2 {

    private class StateRecord<T>(val value: T) : g_2() {

    }
    override fun toString(): String =
        "MutableState(value=${
            b(next)
                .value
        })@${hashCode()}"
    /**
     * Private, so outside reads must go through value.
     */
    private var next: StateRecord<T> = StateRecord(value)
    val value: T
        get() = g(next, this).value
}
