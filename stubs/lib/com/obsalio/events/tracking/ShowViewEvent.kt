// Stand-in for the push SDK com.obsalio, which no registry here serves: a tracked screen was
// shown, named by its short code from the app config.
package com.obsalio.events.tracking

class ShowViewEvent : TrackingEvent() {
    var code: String = ""
}
