// Stand-in for the push SDK com.obsalio, which no registry here serves: reads a push out of the
// bundle it travels in (the extras of the SDK's push intents). Buttons and carousel pages travel
// as JSON arrays: [{"id","title","deepLink","customJson"}] and [{"deepLink"}].
package com.obsalio

import android.net.Uri
import android.os.Bundle
import org.json.JSONArray

object PushObjectFactory {
    const val KEY_PUSH_ID = "key.push.id"
    const val KEY_TITLE = "key.push.title"
    const val KEY_TEXT = "key.push.text"
    const val KEY_DEEP_LINK = "key.push.deeplink"
    /** Milliseconds since the epoch. */
    const val KEY_SEND_DATE = "key.push.send.date"
    const val KEY_BUTTONS = "key.push.buttons"
    const val KEY_CAROUSEL = "key.push.carousel"

    /**
     * A push read as unread; absent values are empty (no id, no date, no buttons), never an error.
     */
    fun create(bundle: Bundle): ObsalioPushObject {
        val carousel = bundle.getString(KEY_CAROUSEL)?.let { json ->
            val array = JSONArray(json)
            (0 until array.length()).map { index ->
                ObsalioCarouselObject(array.getJSONObject(index).optString("deepLink").ifEmpty { null }?.let { Uri.parse(it) })
            }
        }
        val buttons = bundle.getString(KEY_BUTTONS)?.let { json ->
            val array = JSONArray(json)
            (0 until array.length()).map { index ->
                val button = array.getJSONObject(index)
                ObsalioInteractiveAction(
                    button.optString("id"),
                    button.optString("title"),
                    button.optString("deepLink").ifEmpty { null }?.let { Uri.parse(it) },
                    button.optString("customJson").ifEmpty { null }
                )
            }
        } ?: emptyList()
        return ObsalioPushObject(
            bundle.get(KEY_PUSH_ID)?.toString() ?: "",
            ObsalioPushStyle(bundle.getString(KEY_TITLE), bundle.getString(KEY_TEXT), carousel),
            (bundle.get(KEY_SEND_DATE) as? Number)?.toLong() ?: 0L,
            bundle.getString(KEY_DEEP_LINK)?.let { Uri.parse(it) },
            buttons,
            NMInboxStore.STATUS_UNREAD
        )
    }
}
