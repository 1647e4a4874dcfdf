// Stand-in for the push SDK com.obsalio, which no registry here serves: on a test device, any
// screen shown, named by its full path.
package com.obsalio.events.tracking

class ShowViewTestEvent : TrackingEvent() {
    var path: String = ""
}
