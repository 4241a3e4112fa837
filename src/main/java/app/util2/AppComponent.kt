package app.util2

import android.content.Context
import app.cards.CardManager
import com.telrotec.mobile.MobileApplication

/**
 * From any context to the app's [CardManager] (MobileApplication.session) and the services it
 * holds. Every accessor name the callers use leads to the same CardManager.
 */
object AppComponent {
    const val TAG = "AppComponent"

    /** The application's CardManager; the context may be any context of this app. */
    @JvmStatic
    fun cardManager(context: Context): CardManager =
        (context.applicationContext as MobileApplication).session

    /** Null when the context does not belong to a started MobileApplication. */
    @JvmStatic
    fun findCardManager(context: Context?): CardManager? {
        val app = context?.applicationContext as? MobileApplication ?: MobileApplication.instance
        return app?.takeIf { it.startupDone }?.session
    }

    @JvmStatic fun get(context: Context): CardManager = cardManager(context)
    @JvmStatic fun from(context: Context): CardManager = cardManager(context)
    @JvmStatic fun of(context: Context): CardManager = cardManager(context)
    @JvmStatic fun fromContext(context: Context): CardManager = cardManager(context)
    @JvmStatic fun component(context: Context): CardManager = cardManager(context)
    @JvmStatic fun componentOf(context: Context): CardManager = cardManager(context)
    @JvmStatic fun getComponent(context: Context): CardManager = cardManager(context)
    @JvmStatic fun appComponent(context: Context): CardManager = cardManager(context)
    @JvmStatic fun getInstance(context: Context): CardManager = cardManager(context)
    @JvmStatic fun getCardManager(context: Context): CardManager = cardManager(context)
    @JvmStatic fun appState(context: Context): CardManager = cardManager(context)
    @JvmStatic fun appServices(context: Context): CardManager = cardManager(context)
    @JvmStatic fun getServices(context: Context): CardManager = cardManager(context)

    /** The session manager the CardManager holds (login, requests, tokens). */
    @JvmStatic fun sessionManager(context: Context) = cardManager(context).repository
    @JvmStatic fun repository(context: Context): CardManager = cardManager(context)
    @JvmStatic fun authService(context: Context) = cardManager(context).repository

    /** The disposables that live as long as the current session (cleared on logout). */
    @JvmStatic
    fun disposables(context: Context) = cardManager(context).disposables
}

/** The CardManager of this context's app, or null before the app has started. */
val Context.cardManagerOf: CardManager?
    get() = AppComponent.findCardManager(this)
