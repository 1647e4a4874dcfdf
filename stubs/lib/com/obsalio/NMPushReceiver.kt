// Stand-in for the push SDK com.obsalio, which no registry here serves: the receiver of the SDK's
// push intents. A delivered push (NMPushManager.ACTION_RECEIVE) goes to the push manager; the
// opening of a push, a button or a carousel page, and a push token, go to NMPushActionUtil.
package com.obsalio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NMPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == NMPushManager.ACTION_RECEIVE) {
            NMSDKModule.pushManager.handleReceive(context, intent)
        } else {
            NMPushActionUtil.executePush(context, intent)
        }
    }
}
