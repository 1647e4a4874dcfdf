/*
 * Sends view-shown and view-action tracking events through the SDK request sender, using the app
 * config held by the state manager. On test devices the raw path is sent in a test event. On other
 * devices an event is sent only when the path is listed in the config's tracked views or actions,
 * and it carries that entry's short code instead of the path. Action paths start from the view's
 * resource entry name and are prefixed with the fragment and activity class names.
 */
package com.obsalio

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obsalio.events.tracking.ShowViewEvent
import com.obsalio.events.tracking.ShowViewTestEvent
import com.obsalio.events.tracking.ViewActionEvent
import com.obsalio.events.tracking.ViewActionTestEvent
import com.obsalio.events.tracking.ViewActionType

internal class AutoTracking {

  private val requestSender = NMSDKModule.requestSender
  private val stateManager = NMSDKModule.stateManager

  /**
   * findFragment throws when the view is not hosted by a fragment; null then means the path gets
   * no fragment prefix.
   */
  private fun getFragmentName(view: View): String? {
    return try {
      val fragment = FragmentManager.findFragment<Fragment>(view)
      fragment.javaClass.name
    } catch (ignored: Exception) {
      null
    }
  }

  /**
   * A view without a resolvable id throws here, and the null result makes trackViewAction send
   * nothing.
   */
  private fun getViewResourceName(view: View): String? {
    return try {
      view.resources.getResourceEntryName(view.id)
    } catch (ignored: Exception) {
      null
    }
  }

  fun trackView(viewPath: String) {
    val tracking = stateManager.getAppConfig()
    if (tracking.isTestDevice) {
      val e = ShowViewTestEvent()
      e.path = viewPath
      requestSender.send(e)
      return
    }

    val e = ShowViewEvent()
    // An untracked path sends nothing, and the first matching entry wins.
    val tracked = tracking.trackedViews?.firstOrNull { it.path == viewPath } ?: return
    e.code = tracked.shortCode ?: ""
    requestSender.send(e)
  }

  fun trackViewAction(view: View, actionType: ViewActionType) {
    var path = getViewResourceName(view)
    if (path == null) {
      return
    }

    val fragmentName = getFragmentName(view)
    if (!fragmentName.isNullOrEmpty()) {
      path = "$fragmentName|$path"
    }

    // A context that is not itself an Activity gives no activity prefix.
    val activity = view.context as? Activity
    val activityName = if (activity == null) "" else activity.javaClass.name
    if (activityName.isNotEmpty()) {
      // The activity goes outermost, for example "a.MainActivity|a.HomeFragment|login_button".
      path = "$activityName|$path"
    }

    val tracking = stateManager.getAppConfig()
    if (tracking.isTestDevice) {
      val e = ViewActionTestEvent()
      e.actionType = actionType
      e.path = path
      requestSender.send(e)
      return
    }

    val e = ViewActionEvent()
    e.actionType = actionType
    val tracked = tracking.trackedActions?.firstOrNull { it.path == path } ?: return
    e.code = tracked.shortCode ?: ""
    requestSender.send(e)
  }
}
