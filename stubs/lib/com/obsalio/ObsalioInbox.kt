// Stand-in for the push SDK com.obsalio, which no registry here serves: one fetched page of the
// inbox (Obsalio.fetchInbox).
package com.obsalio

class ObsalioInbox internal constructor(
    private val pushObjects: List<ObsalioPushObject>,
    private val store: NMInboxStore?
) {
    fun pushObjects(): List<ObsalioPushObject> = pushObjects

    /** How many pushes of this page have a bit of status, e.g. 3 counts read and unread ones. */
    fun countForStatus(status: Int): Int = pushObjects.count { it.inboxStatus and status != 0 }

    /**
     * Gives the pushes the new status in the inbox and in the objects themselves; the callback
     * gets null, or the error when the SDK isn't initialized.
     */
    fun updateStatus(pushObjects: List<ObsalioPushObject>, status: Int, callback: (ObsalioError?) -> Unit) {
        if (store == null) {
            callback(ObsalioError(Obsalio.NOT_INITIALIZED))
            return
        }
        store.updateStatus(pushObjects.map { it.id }, status)
        pushObjects.forEach { it.inboxStatus = status }
        callback(null)
    }
}
