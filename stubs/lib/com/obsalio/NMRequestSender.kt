// Stand-in for the push SDK com.obsalio, which no registry here serves: sends the SDK's events to
// its server. That server can't be had, so events are kept, the latest MAX_KEPT of them, and
// logged.
package com.obsalio

import com.obsalio.events.tracking.TrackingEvent

class NMRequestSender(private val logger: ObsalioLogger) {
    private val events = ArrayDeque<TrackingEvent>()

    @Synchronized
    fun send(event: TrackingEvent) {
        if (events.size == MAX_KEPT) {
            events.removeFirst()
        }
        events.addLast(event)
        logger.d("Event sent: ${event.javaClass.simpleName}")
    }

    /** The events sent so far, oldest first. */
    @Synchronized
    fun sentEvents(): List<TrackingEvent> = events.toList()

    private companion object {
        const val MAX_KEPT = 100
    }
}
