// Stand-in for the push SDK com.obsalio, which no registry here serves: an action on a tracked
// view, named by its short code from the app config.
package com.obsalio.events.tracking

class ViewActionEvent : TrackingEvent() {
    var actionType: ViewActionType? = null
    var code: String = ""
}
