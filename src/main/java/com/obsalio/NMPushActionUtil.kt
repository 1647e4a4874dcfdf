/*
 * Handles push-notification intents by their action string: open, token registration, interactive
 * button click and carousel item open. Where the action needs it, a push object is built from the
 * intent extras, passed to the push manager, and then given to the optional callbacks registered
 * on Obsalio. Intents without extras are logged and dropped.
 */
package com.obsalio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obsalio.callbacks.NMPushActionCallbacks

object NMPushActionUtil {
  private val pushManager = NMSDKModule.pushManager
  private val logger = NMSDKModule.logger

  fun executePush(context: Context, intent: Intent) {
    logger.i("Push message will be prepared for execution!")
    val pushActionCallbacks: NMPushActionCallbacks? = Obsalio.nmPushActionCallbacks
    val action: String? = intent.action
    val bundle: Bundle? = intent.extras
    if (bundle == null) {
      logger.e("Push couldn't be executed because of the empty bundle - OnReceive!! :: $action")
      return
    }

    // Bundle.getInt gives 0 when the key is missing.
    val id = bundle.getInt("key.notification.id")
    var pushObject : ObsalioPushObject? = null
    when (action) {
      "com.obsalio.push.intent.OPEN" -> {
        pushObject = PushObjectFactory.create(bundle)
        pushManager.handleOpen(context, pushObject)
        pushActionCallbacks?.onPushOpen(context, bundle, pushObject)
      }
      "com.obsalio.push.intent.REGISTER" -> pushActionCallbacks?.onPushRegister(context,
        bundle.getString("key.sender.id"), bundle.getString("key.token"))
      "com.obsalio.push.intent.BUTTON" -> {
        pushObject = PushObjectFactory.create(bundle)
        var pushInteractiveAction: ObsalioInteractiveAction? = null
        // The clicked button index must be a valid position in interactiveActions.
        if (pushObject != null) {
          pushInteractiveAction = pushObject.interactiveActions[
            bundle.getInt("key.clicked.button.index")
          ]
          // The clicked action's custom JSON and id are copied onto the push object before the
          // push manager and the callback see it.
          pushObject.setCustomJson(pushInteractiveAction.getCustomJson())
          pushObject.setActionId(pushInteractiveAction.id)
        }
        // When no push object was created, the manager receives null for both the push object and
        // the action.
        pushManager.handleButton(context, pushObject, pushInteractiveAction, id)
        pushActionCallbacks?.onPushButtonClicked(context, bundle, pushObject)
      }
      "com.obsalio.push.intent.carousel.OPEN" -> {
        pushObject = PushObjectFactory.create(bundle)
        // The start index read from the extras is 0 when the key is missing.
        val clickedCarouselIndex = bundle.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX)
        pushManager.handleCarousel(context, pushObject, id, clickedCarouselIndex)
        pushActionCallbacks?.onPushOpen(context, bundle, pushObject)
        // The selected-object callback runs only when the style has carousel objects, after the
        // open callback, and the clicked index must fall within that list.
        val carouselObjects = pushObject.getPushStyle().getCarouselObjects()
        if (carouselObjects != null) {
          pushActionCallbacks?.onCarouselObjectSelected(
            context,
            bundle,
            pushObject,
            clickedCarouselIndex,
            carouselObjects[clickedCarouselIndex],
          )
        }
      }
      else -> logger.d("Unknown action has been received!")
    }
  }
}
