// Stand-in for the push SDK com.obsalio, which no registry here serves: on a test device, an
// action on any view, named by its full path.
package com.obsalio.events.tracking

class ViewActionTestEvent : TrackingEvent() {
    var actionType: ViewActionType? = null
    var path: String = ""
}
