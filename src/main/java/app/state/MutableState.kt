/*
 * Snapshot-aware, read-only state cell for Compose that keeps the head of a chain of immutable
 * records and returns the value visible to the current snapshot. The snapshot system reads that
 * head through firstStateRecord and installs new records through prependStateRecord.
 */
package app.state

import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.readable
import androidx.compose.runtime.snapshots.withCurrent

internal open class MutableState<T>(
    value: T,
    val policy: MutationPolicy<T>
) : StateObject {

    private class StateRecord<T>(val value: T) : androidx.compose.runtime.snapshots.StateRecord() {
        // The value is immutable, so a copy for a new snapshot carries the same value.
        override fun assign(value: androidx.compose.runtime.snapshots.StateRecord) {}
        override fun create(): androidx.compose.runtime.snapshots.StateRecord = StateRecord(value)
    }
    override fun toString(): String =
        "MutableState(value=${
            next.withCurrent { it }
                .value
        })@${hashCode()}"
    private var next: StateRecord<T> = StateRecord(value)
    override val firstStateRecord: androidx.compose.runtime.snapshots.StateRecord
        get() = next
    @Suppress("UNCHECKED_CAST")
    override fun prependStateRecord(value: androidx.compose.runtime.snapshots.StateRecord) {
        next = value as StateRecord<T>
    }
    /**
     * readable records the read with the current snapshot and picks the record that is valid for
     * it.
     */
    val value: T
        get() = next.readable(this).value
}
