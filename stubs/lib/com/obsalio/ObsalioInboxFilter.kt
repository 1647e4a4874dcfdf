// Stand-in for the push SDK com.obsalio, which no registry here serves: which pushes a fetch of the
// inbox gives: those whose status has a bit of `status` (1 read, 2 unread, 3 both), newest first,
// at most pageSize of them.
package com.obsalio

class ObsalioInboxFilter private constructor(val pageSize: Int, val status: Int) {

    class Builder {
        private var pageSize = 20
        private var status = NMInboxStore.STATUS_READ or NMInboxStore.STATUS_UNREAD

        fun pageSize(pageSize: Int): Builder = apply { this.pageSize = pageSize }

        fun status(status: Int): Builder = apply { this.status = status }

        fun build(): ObsalioInboxFilter = ObsalioInboxFilter(pageSize, status)
    }
}
