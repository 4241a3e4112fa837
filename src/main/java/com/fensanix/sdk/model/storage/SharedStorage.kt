package com.fensanix.sdk.model.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The chat's persistent settings and session data, kept in the SDK's own preferences file.
 * [host] is the chat's base domain (blank: the public default); it is the setting that points the
 * chat at another server (the loopback stand-in in tests).
 */
class SharedStorage(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var host: String
        get() = prefs.getString(KEY_HOST, "") ?: ""
        set(value) = prefs.edit().putString(KEY_HOST, value).apply()

    var apiHost: String
        get() = prefs.getString(KEY_API_HOST, "") ?: ""
        set(value) = prefs.edit().putString(KEY_API_HOST, value).apply()

    var chatserverHost: String
        get() = prefs.getString(KEY_CHATSERVER_HOST, "") ?: ""
        set(value) = prefs.edit().putString(KEY_CHATSERVER_HOST, value).apply()

    var widgetId: String
        get() = prefs.getString(KEY_WIDGET_ID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_WIDGET_ID, value).apply()

    var userToken: String
        get() = prefs.getString(KEY_USER_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_USER_TOKEN, value).apply()

    var contactInfo: String
        get() = prefs.getString(KEY_CONTACT_INFO, "") ?: ""
        set(value) = prefs.edit().putString(KEY_CONTACT_INFO, value).apply()

    /** The client's id on the chat server (atom/me.id), kept so the next session resumes it. */
    var clientId: String
        get() = prefs.getString(KEY_CLIENT_ID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_CLIENT_ID, value).apply()

    /** The site the widget belongs to (from the config). */
    var siteId: Long
        get() = prefs.getLong(KEY_SITE_ID, 0L)
        set(value) = prefs.edit().putLong(KEY_SITE_ID, value).apply()

    /** The message written while offline, as JSON ("" when none). */
    var pendingMessage: String
        get() = prefs.getString(KEY_PENDING_MESSAGE, "") ?: ""
        set(value) = prefs.edit().putString(KEY_PENDING_MESSAGE, value).apply()

    var lastReadMessageId: String
        get() = prefs.getString(KEY_LAST_READ, "") ?: ""
        set(value) = prefs.edit().putString(KEY_LAST_READ, value).apply()

    /** The push token registered with the chat's push service ("" when none). */
    var pushToken: String
        get() = prefs.getString(KEY_PUSH_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_PUSH_TOKEN, value).apply()

    /** The host app's custom data for the agent, as JSON ("" when none). */
    var customData: String
        get() = prefs.getString(KEY_CUSTOM_DATA, "") ?: ""
        set(value) = prefs.edit().putString(KEY_CUSTOM_DATA, value).apply()

    /** Drops the session data; the hosts stay, they are settings. */
    fun clear() {
        prefs.edit()
            .remove(KEY_WIDGET_ID)
            .remove(KEY_USER_TOKEN)
            .remove(KEY_CONTACT_INFO)
            .remove(KEY_API_HOST)
            .remove(KEY_CHATSERVER_HOST)
            .remove(KEY_CLIENT_ID)
            .remove(KEY_SITE_ID)
            .remove(KEY_PENDING_MESSAGE)
            .remove(KEY_LAST_READ)
            .apply()
    }

    companion object {
        const val PREFS_NAME = "com.fensanix.sdk.storage"
        const val KEY_HOST = "host"
        const val KEY_API_HOST = "apiHost"
        const val KEY_CHATSERVER_HOST = "chatserverHost"
        const val KEY_WIDGET_ID = "widgetId"
        const val KEY_USER_TOKEN = "userToken"
        const val KEY_CONTACT_INFO = "contactInfo"
        const val KEY_CLIENT_ID = "clientId"
        const val KEY_SITE_ID = "siteId"
        const val KEY_PENDING_MESSAGE = "pendingMessage"
        const val KEY_LAST_READ = "lastReadMessageId"
        const val KEY_PUSH_TOKEN = "pushToken"
        const val KEY_CUSTOM_DATA = "customData"

        /** A stored flag as the preferences keep it. */
        @JvmStatic
        fun a(value: Boolean): String = if (value) "1" else "0"
    }
}
