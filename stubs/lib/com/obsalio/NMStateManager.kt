// Stand-in for the push SDK com.obsalio, which no registry here serves: the SDK's state. The app
// config would come from the SDK's server, which can't be had: it stays the default one (not a
// test device, nothing tracked by short code).
package com.obsalio

class NMStateManager {
    private val appConfig = NMAppConfig()

    /** Whether the app has a started activity (ObsalioLifeCycleObserver). */
    @Volatile
    var isForeground: Boolean = false

    /** Whether a push received in the foreground is shown in a dialog (Obsalio.enablePopupPresentation). */
    @Volatile
    var popupPresentationEnabled: Boolean = false

    /** The last user given to Obsalio.updateUser. */
    @Volatile
    var user: ObsalioUser? = null

    fun getAppConfig(): NMAppConfig = appConfig
}

/**
 * What the SDK tracks: on a test device every view by path; elsewhere only the listed views and
 * actions, by their short codes.
 */
class NMAppConfig(
    val isTestDevice: Boolean = false,
    val trackedViews: List<NMTrackedItem>? = null,
    val trackedActions: List<NMTrackedItem>? = null
)

class NMTrackedItem(val path: String?, val shortCode: String?)
