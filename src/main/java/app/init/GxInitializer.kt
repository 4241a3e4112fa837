package app.init

import android.content.Context
import androidx.startup.Initializer
import app.util2.AndroidGxDirectoryProvider

/**
 * Startup initializer of the form/storage runtime: stores the application context and marks the
 * runtime ready (storage, secure preferences and the network monitor check the flag).
 */
class GxInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        AndroidGxDirectoryProvider.init(context)
        app.cert.initialized = true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        val initialized: Boolean get() = app.cert.initialized
    }
}
