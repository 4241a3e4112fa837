package com.fensanix.sdk

import android.content.Context
import com.fensanix.sdk.di.JivoSdkGraph
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.builders.Config
import com.fensanix.sdk.support.builders.ContactInfo
import com.fensanix.sdk.ui.chat.JivoChatFragment
import logging.LogTrees

/**
 * The chat library's entry point for the host app: init once from Application.onCreate, then
 * setConfig, setData (widget and user token) and setContactInfo; clear drops the chat session.
 * Log lines go to the app's log forest (LogTrees) once enableLogging was called.
 */
object Jivo {
    private const val TAG = "JivoSDK"

    private var appContext: Context? = null
    private var storage: SharedStorage? = null
    private var config: Config = Config.Builder().build()
    private var loggingEnabled = false
    private var graph: JivoSdkGraph? = null
    /** The chat screen asked to start the chat (it connects once the widget id is known). */
    private var chatRequested = false

    /** Keeps the application context and the SDK's storage; [host] (blank: keep) points the chat at a server. */
    @JvmStatic
    @JvmOverloads
    fun init(appContext: Context, widgetId: String = "", host: String = "") {
        val context = appContext.applicationContext ?: appContext
        this.appContext = context
        val storage = SharedStorage(context)
        this.storage = storage
        if (widgetId.isNotEmpty()) {
            storage.widgetId = widgetId
        }
        if (host.isNotEmpty()) {
            storage.host = host
        }
        i(initMessage(widgetId, host))
        // The library's objects; the chat itself connects when its screen opens (startChat).
        graph = runCatching { JivoSdkGraph(context) }.onFailure { e(it, "Chat set-up failed") }.getOrNull()
    }

    /** Loads the widget's config and connects the chat (the chat screen calls it when shown). */
    @JvmStatic
    fun startChat() {
        chatRequested = true
        requireGraph().socketService.startChat()
    }

    /** Disconnects the chat (it reconnects on the next startChat). */
    @JvmStatic
    fun stopChat() {
        chatRequested = false
        graph?.socketService?.stop()
    }

    /** Hands a push's data to the chat; true when it was a chat push. */
    @JvmStatic
    fun handlePushMessage(data: Map<String, String>): Boolean {
        val graph = graph ?: return false
        return graph.remoteMessageHandler.handleRemoteMessage(graph.storage.siteId.toString(), data)
    }

    /** Gives the chat screen its view-model factory and row adapter (the chat component). */
    @JvmStatic
    fun inject(fragment: JivoChatFragment) = requireGraph().inject(fragment)

    @JvmStatic
    fun initMessage(widgetId: String, host: String): String =
        "Initialize SDK with widgetId=$widgetId, host=$host"

    @JvmStatic
    fun setConfig(config: Config) {
        this.config = config
    }

    @JvmStatic
    fun getConfig(): Config = config

    @JvmStatic
    fun enableLogging() {
        loggingEnabled = true
    }

    @JvmStatic
    fun disableLogging() {
        loggingEnabled = false
    }

    /** Sets the widget to talk to and the user's token, which names the client's chat history. */
    @JvmStatic
    fun setData(widgetId: String, userToken: String) {
        i("setData(widgetId=$widgetId, userToken=$userToken)")
        val storage = requireStorage()
        val widgetWasKnown = storage.widgetId.isNotBlank()
        storage.widgetId = widgetId
        storage.userToken = userToken
        // A chat opened before the widget was known could not load its config: it starts now.
        if (chatRequested && !widgetWasKnown && widgetId.isNotBlank()) startChat()
    }

    @JvmStatic
    fun setContactInfo(contactInfo: ContactInfo) {
        i("setContactInfo($contactInfo)")
        requireStorage().contactInfo = listOf(
            contactInfo.name,
            contactInfo.email,
            contactInfo.phone,
            contactInfo.description
        ).joinToString("\n")
    }

    /** Drops the chat session (user token, contacts, server hosts) kept by the SDK. */
    @JvmStatic
    fun clear() {
        i(a())
        chatRequested = false
        graph?.socketService?.stop()
        graph?.clearUseCase?.execute() ?: storage?.clear()
    }

    @JvmStatic
    fun a(): String = "Clear all SDK data"

    @JvmStatic
    fun getStorage(): SharedStorage = requireStorage()

    @JvmStatic
    fun getContext(): Context =
        appContext ?: throw IllegalStateException("Jivo.init(context) was not called")

    private fun requireGraph(): JivoSdkGraph =
        graph ?: throw IllegalStateException("Jivo.init(context) was not called")

    private fun requireStorage(): SharedStorage =
        storage ?: throw IllegalStateException("Jivo.init(context) was not called")

    @JvmStatic
    fun d(message: String) {
        if (loggingEnabled) LogTrees.instance.tag(TAG).d(message)
    }

    @JvmStatic
    fun i(message: String) {
        if (loggingEnabled) LogTrees.instance.tag(TAG).i(message)
    }

    @JvmStatic
    fun w(message: String) {
        if (loggingEnabled) LogTrees.instance.tag(TAG).w(message)
    }

    @JvmStatic
    fun e(message: String) {
        if (loggingEnabled) LogTrees.instance.tag(TAG).e(message)
    }

    @JvmStatic
    fun e(t: Throwable, message: String) {
        if (loggingEnabled) LogTrees.instance.tag(TAG).e(t, message)
    }
}
