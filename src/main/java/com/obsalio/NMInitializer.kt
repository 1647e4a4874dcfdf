/*
 * An AndroidX Startup initializer with no dependencies. It makes sure WorkManager exists, builds
 * the SDK's dependency graph from the application context, and then registers activity lifecycle
 * callbacks and a process lifecycle observer on the main thread. initializeComponents lets code
 * trigger it by hand through AppInitializer.
 */
package com.obsalio

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

internal class NMInitializer : Initializer<Unit> {

  override fun create(context: Context) {
    // getInstance throws when WorkManager has not been initialized, for example when its default
    // initializer is disabled; it is then initialized with a default configuration.
    try {
      WorkManager.getInstance(context)
    } catch (exception: Exception) {
      val configuration = Configuration.Builder().build()
      WorkManager.initialize(context, configuration)
    }

    // Must run before initLifeCycleObservers, which reads NMSDKModule and NMMainModule.context.
    NMMainModule.initializeDI(context.applicationContext)
    initLifeCycleObservers()
  }

  override fun dependencies(): List<Class<out Initializer<*>>> {
    return emptyList()
  }

  private fun initLifeCycleObservers() {
    val lifeCycleManager: NMActivityManager = NMSDKModule.lifeCycleManager
    val lifeCycleObserver: ObsalioLifeCycleObserver = NMSDKModule.lifeCycleObserver

    // Lifecycle observers must be added on the main thread, so from any other thread the
    // registration is posted to the main looper.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
      (NMMainModule.context.applicationContext as Application).registerActivityLifecycleCallbacks(
        lifeCycleManager
      )
      // Removing the observer first keeps it registered only once on this path.
      ProcessLifecycleOwner.get().lifecycle.removeObserver(lifeCycleObserver)
      ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
    } else {
      Handler(NMMainModule.context.mainLooper).post {
        (NMMainModule.context.applicationContext as Application).registerActivityLifecycleCallbacks(
          lifeCycleManager
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
      }
    }

    Log.i("NMInitializer", "ObsalioCore was initialized.")
  }

  companion object {
    // Runs this initializer through AndroidX Startup
    @JvmStatic
    fun initializeComponents(context: Context) {
      AppInitializer.getInstance(context).initializeComponent(NMInitializer::class.java)
    }
  }
}
