// Stand-in for the push SDK com.obsalio, which no registry here serves: holds the application
// context the SDK works with, set by NMInitializer.
package com.obsalio

import android.content.Context

object NMMainModule {
    lateinit var context: Context
        private set

    val isInitialized: Boolean
        get() = this::context.isInitialized

    fun initializeDI(context: Context) {
        this.context = context
    }
}
