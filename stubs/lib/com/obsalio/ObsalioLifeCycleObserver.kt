// Stand-in for the push SDK com.obsalio, which no registry here serves: follows whether the app
// is in front (registered on ProcessLifecycleOwner by NMInitializer).
package com.obsalio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObsalioLifeCycleObserver(private val stateManager: NMStateManager) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> stateManager.isForeground = true
            Lifecycle.Event.ON_STOP -> stateManager.isForeground = false
            else -> {}
        }
    }
}
