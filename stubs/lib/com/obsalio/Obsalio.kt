// Stand-in for the push SDK com.obsalio, which no registry here serves: the SDK's facade. Pushes
// reach it through NMPushReceiver; its inbox is NMInboxStore; the app's callbacks are
// nmPushActionCallbacks. It works once NMInitializer has run.
package com.obsalio

import com.obsalio.callbacks.NMPushActionCallbacks

object Obsalio {
    internal const val NOT_INITIALIZED = "Obsalio is not initialized"

    @Volatile
    var nmPushActionCallbacks: NMPushActionCallbacks? = null

    /** The pushes the filter selects; the callback gets them at once, or an error and none. */
    fun fetchInbox(filter: ObsalioInboxFilter, callback: (ObsalioInbox, ObsalioError?) -> Unit) {
        if (!NMMainModule.isInitialized) {
            callback(ObsalioInbox(emptyList(), null), ObsalioError(NOT_INITIALIZED))
            return
        }
        val store = NMSDKModule.inboxStore(NMMainModule.context)
        callback(ObsalioInbox(store.pushes(filter.status, filter.pageSize), store), null)
    }

    /**
     * Keeps the user the SDK's pushes are for, with the attributes the app's subclass adds (its
     * language). An update with no user id is about the same device user: it keeps the known id and
     * names.
     */
    fun updateUser(user: ObsalioUser) {
        val known = NMSDKModule.stateManager.user
        if (user.userId == null && known != null) {
            user.userId = known.userId
            user.firstName = known.firstName
            user.lastName = known.lastName
        }
        NMSDKModule.stateManager.user = user
        NMSDKModule.logger.d("User updated: ${user.userId}")
    }

    fun requestPermissionsForLocation() {
        NMSDKModule.lifeCycleManager.requestLocationPermission()
    }

    /** Pushes received while the app is in front are shown in a dialog. */
    fun enablePopupPresentation() {
        NMSDKModule.stateManager.popupPresentationEnabled = true
    }
}
