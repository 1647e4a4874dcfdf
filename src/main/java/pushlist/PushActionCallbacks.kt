/*
 * Receives the push SDK's lifecycle callbacks. Only receipt of a push has an effect: it starts an
 * inbox fetch. Opens, dismissals, carousel selections, button clicks and registration pass through
 * without effect.
 */
package pushlist

import app.core.ObsalioInboxManager

import android.content.Context
import android.os.Bundle

import com.obsalio.ObsalioCarouselObject
import com.obsalio.ObsalioPushObject
import com.obsalio.callbacks.NMPushActionCallbacks

class PushActionCallbacks : NMPushActionCallbacks {
    override fun onPushOpen(context: Context, bundle: Bundle, pushObject: ObsalioPushObject) {}

    override fun onPushReceive(context: Context, bundle: Bundle, pushObject: ObsalioPushObject) {
        // Runs on every received push, so the inbox is asked to refresh as soon as a new message
        // arrives.
        ObsalioInboxManager.fetchInbox()
    }

    override fun onCarouselObjectSelected(context: Context, bundle: Bundle, pushObject: ObsalioPushObject, index: Int, carouselObject: ObsalioCarouselObject) {

    }

    override fun onPushDismiss(context: Context, bundle: Bundle, pushObject: ObsalioPushObject) {

    }

    override fun onPushButtonClicked(context: Context, bundle: Bundle, pushObject: ObsalioPushObject?) {

    }

    override fun onPushRegister(context: Context, senderId: String?, registrationId: String?) {

    }
}
