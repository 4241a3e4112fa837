package app.util2

import android.annotation.SuppressLint
import android.content.Context

/**
 * The application context for code that has none at hand (storage, secure preferences, network
 * monitor). MobileApplication.onCreate sets it first thing; before that it is null.
 */
@SuppressLint("StaticFieldLeak")
object AndroidGxDirectoryProvider {
    @JvmStatic
    @Volatile
    var appContext: Context? = null

    /** The same context under its other name. */
    @JvmStatic
    var context: Context?
        get() = appContext
        set(value) {
            appContext = value?.applicationContext ?: value
        }

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }
}
