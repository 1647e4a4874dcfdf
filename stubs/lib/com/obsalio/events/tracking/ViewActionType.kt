// Stand-in for the push SDK com.obsalio, which no registry here serves: what was done to a view.
package com.obsalio.events.tracking

enum class ViewActionType {
    CLICK,
    LONG_CLICK
}
