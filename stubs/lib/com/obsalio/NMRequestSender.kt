// Stand-in for the push SDK com.obsalio, which no registry here serves: sends the SDK's events to
// its server. That server can't be had, so events are logged.
package com.obsalio

import com.obsalio.events.tracking.TrackingEvent

class NMRequestSender(private val logger: ObsalioLogger) {
    fun send(event: TrackingEvent) {
        logger.d("Event sent: ${event.javaClass.simpleName}")
    }
}
