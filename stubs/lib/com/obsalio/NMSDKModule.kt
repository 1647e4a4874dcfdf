// Stand-in for the push SDK com.obsalio, which no registry here serves: the SDK's parts, one of
// each.
package com.obsalio

import android.content.Context

object NMSDKModule {
    val logger = ObsalioLogger()
    val stateManager = NMStateManager()
    val requestSender = NMRequestSender(logger)
    val lifeCycleManager = NMActivityManager()
    val lifeCycleObserver = ObsalioLifeCycleObserver(stateManager)
    val pushManager = NMPushManager(logger, stateManager, lifeCycleManager)

    @Volatile
    private var inboxStore: NMInboxStore? = null

    /** The inbox, kept in the storage of context's application (a new application, a new inbox). */
    @Synchronized
    fun inboxStore(context: Context): NMInboxStore {
        val application = context.applicationContext ?: context
        return inboxStore?.takeIf { it.context === application }
            ?: NMInboxStore(application).also { inboxStore = it }
    }
}
