// Stand-in for the push SDK com.obsalio, which no registry here serves: an analytics event the
// SDK sends (NMRequestSender).
package com.obsalio.events.tracking

abstract class TrackingEvent
