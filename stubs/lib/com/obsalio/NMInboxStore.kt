// Stand-in for the push SDK com.obsalio, which no registry here serves: the inbox, which the SDK
// keeps on its server. Here it is kept on the device, in shared preferences: each push as the
// bundle it came in (PushObjectFactory reads it back) with its status.
package com.obsalio

import android.content.Context
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

class NMInboxStore(val context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Keeps a push with the given status; a push already kept (same id) keeps its own status. */
    @Synchronized
    fun save(bundle: Bundle, status: Int) {
        val id = bundle.get(PushObjectFactory.KEY_PUSH_ID)?.toString() ?: return
        val entries = load()
        if (entries.any { it.getString(FIELD_ID) == id }) return
        val data = JSONObject()
        bundle.keySet().forEach { key ->
            when (val value = bundle.get(key)) {
                is String, is Int, is Long, is Boolean, is Double -> data.put(key, value)
            }
        }
        entries.add(JSONObject().put(FIELD_ID, id).put(FIELD_STATUS, status).put(FIELD_DATA, data))
        store(entries)
    }

    /** The kept pushes whose status has a bit of statusMask, newest first, at most limit. */
    @Synchronized
    fun pushes(statusMask: Int, limit: Int): List<ObsalioPushObject> =
        load().map { entry ->
            val data = entry.getJSONObject(FIELD_DATA)
            val bundle = Bundle()
            data.keys().forEach { key ->
                when (val value = data.get(key)) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Double -> bundle.putDouble(key, value)
                }
            }
            PushObjectFactory.create(bundle).apply { inboxStatus = entry.getInt(FIELD_STATUS) }
        }
            .filter { it.inboxStatus and statusMask != 0 }
            .sortedByDescending { it.sendDate }
            .take(limit.coerceAtLeast(0))

    @Synchronized
    fun updateStatus(ids: List<String>, status: Int) {
        val entries = load()
        entries.filter { it.getString(FIELD_ID) in ids }.forEach { it.put(FIELD_STATUS, status) }
        store(entries)
    }

    private fun load(): MutableList<JSONObject> {
        val array = JSONArray(preferences.getString(KEY_PUSHES, "[]"))
        return (0 until array.length()).mapTo(mutableListOf()) { array.getJSONObject(it) }
    }

    private fun store(entries: List<JSONObject>) {
        preferences.edit().putString(KEY_PUSHES, JSONArray(entries).toString()).apply()
    }

    companion object {
        const val STATUS_READ = 1
        const val STATUS_UNREAD = 2

        private const val PREFERENCES = "com.obsalio.inbox"
        private const val KEY_PUSHES = "pushes"
        private const val FIELD_ID = "id"
        private const val FIELD_STATUS = "status"
        private const val FIELD_DATA = "data"
    }
}
