// Stand-in for the push SDK com.obsalio, which no registry here serves: what the SDK itself does
// with a push. A received push is kept in the inbox as unread and shown as a notification (or,
// with popups enabled and the app in front, in a dialog); opening it, by the notification, a
// button or a carousel page, marks it read and opens its deep link (else the app, given the link).
package com.obsalio

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class NMPushManager(
    private val logger: ObsalioLogger,
    private val stateManager: NMStateManager,
    private val activityManager: NMActivityManager
) {

    /**
     * The entry of a push delivered to the device (action ACTION_RECEIVE); like the other push
     * intents it carries the push in its extras, and one without them is ignored.
     */
    fun handleReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        if (bundle == null) {
            logger.e("Push couldn't be received because of the empty bundle!")
            return
        }
        // A push is known by its id and dated when it arrives, unless it says otherwise.
        if (bundle.get(PushObjectFactory.KEY_PUSH_ID) == null) {
            bundle.putString(PushObjectFactory.KEY_PUSH_ID, java.util.UUID.randomUUID().toString())
        }
        if (bundle.get(PushObjectFactory.KEY_SEND_DATE) == null) {
            bundle.putLong(PushObjectFactory.KEY_SEND_DATE, System.currentTimeMillis())
        }
        if (!bundle.containsKey(KEY_NOTIFICATION_ID)) {
            bundle.putInt(KEY_NOTIFICATION_ID, bundle.get(PushObjectFactory.KEY_PUSH_ID).toString().hashCode())
        }
        val pushObject = PushObjectFactory.create(bundle)
        NMSDKModule.inboxStore(context).save(bundle, NMInboxStore.STATUS_UNREAD)

        val activity = activityManager.currentActivity
        if (stateManager.popupPresentationEnabled && stateManager.isForeground && activity != null) {
            showPopup(activity, bundle, pushObject)
        } else {
            showNotification(context, bundle, pushObject)
        }
        Obsalio.nmPushActionCallbacks?.onPushReceive(context, bundle, pushObject)
    }

    fun handleOpen(context: Context, pushObject: ObsalioPushObject) {
        markRead(context, pushObject)
        openLink(context, pushObject.deepLink)
    }

    fun handleButton(context: Context, pushObject: ObsalioPushObject?, action: ObsalioInteractiveAction?, id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
        if (pushObject == null) {
            return
        }
        markRead(context, pushObject)
        openLink(context, action?.deepLink ?: pushObject.deepLink)
    }

    fun handleCarousel(context: Context, pushObject: ObsalioPushObject, id: Int, index: Int) {
        NotificationManagerCompat.from(context).cancel(id)
        markRead(context, pushObject)
        openLink(context, pushObject.pushStyle.carouselObjects?.getOrNull(index)?.deepLink ?: pushObject.deepLink)
    }

    private fun markRead(context: Context, pushObject: ObsalioPushObject) {
        pushObject.inboxStatus = NMInboxStore.STATUS_READ
        NMSDKModule.inboxStore(context).updateStatus(listOf(pushObject.id), NMInboxStore.STATUS_READ)
    }

    /**
     * The app's own screen for the link, or else its start screen, which is given the link as its
     * data to route.
     */
    private fun openLink(context: Context, deepLink: Uri?) {
        val linkIntent = deepLink?.let { Intent(Intent.ACTION_VIEW, it).setPackage(context.packageName) }
        val intent = linkIntent?.takeIf { it.resolveActivity(context.packageManager) != null }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)?.setData(deepLink)
            ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun pushIntent(context: Context, action: String, bundle: Bundle): Intent =
        Intent(action).setClass(context, NMPushReceiver::class.java).putExtras(bundle)

    private fun showNotification(context: Context, bundle: Bundle, pushObject: ObsalioPushObject) {
        val notificationId = bundle.getInt(KEY_NOTIFICATION_ID)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(pushObject.pushStyle.contentTitle)
            .setContentText(pushObject.pushStyle.contentText)
            .setAutoCancel(true)
            .setWhen(pushObject.sendDate)
            .setContentIntent(
                PendingIntent.getBroadcast(context, notificationId, pushIntent(context, ACTION_OPEN, bundle), flags)
            )
        pushObject.interactiveActions.forEachIndexed { index, action ->
            val buttonBundle = Bundle(bundle).apply { putInt(KEY_CLICKED_BUTTON_INDEX, index) }
            val pendingIntent = PendingIntent.getBroadcast(
                context, notificationId + index + 1, pushIntent(context, ACTION_BUTTON, buttonBundle), flags
            )
            builder.addAction(0, action.title, pendingIntent)
        }
        manager.notify(notificationId, builder.build())
    }

    private fun showPopup(context: Context, bundle: Bundle, pushObject: ObsalioPushObject) {
        AlertDialog.Builder(context)
            .setTitle(pushObject.pushStyle.contentTitle)
            .setMessage(pushObject.pushStyle.contentText)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                NMPushActionUtil.executePush(context, pushIntent(context, ACTION_OPEN, bundle))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                Obsalio.nmPushActionCallbacks?.onPushDismiss(context, bundle, pushObject)
            }
            .show()
    }

    companion object {
        const val ACTION_RECEIVE = "com.obsalio.push.intent.RECEIVE"
        const val ACTION_OPEN = "com.obsalio.push.intent.OPEN"
        const val ACTION_BUTTON = "com.obsalio.push.intent.BUTTON"
        const val KEY_NOTIFICATION_ID = "key.notification.id"
        const val KEY_CLICKED_BUTTON_INDEX = "key.clicked.button.index"

        private const val CHANNEL_ID = "obsalio_push"
        private const val CHANNEL_NAME = "Notifications"
    }
}
