package app

import app.cards.CardManager
import app.network.ServerConfig
import ru.sellenex.api.form.GxOpenAuth

/**
 * The server's unauthorized service, used before sign-in (the ESIA settings at /messages/esia,
 * password recovery, e-mail): its addresses and the OpenAuth settings FetchEsiaConfig loaded last.
 */
class KeyPredicate(private val settings: ServerConfig) {

    /** The service's addresses, read from the server settings on each call. */
    inner class Config {
        fun baseUrl(): String = settings.serverUrl

        fun serviceUrl(): String = settings.serverUrl + "/messages"
    }

    fun config(): Config = Config()

    /** Set by FetchEsiaConfig once the ESIA settings are loaded. */
    @Volatile
    var openAuth: GxOpenAuth? = null

    /** The settings loaded before, so the login button does not fetch them again. */
    val cachedAuth: GxOpenAuth?
        get() = openAuth

    companion object {
        @Volatile
        private var instance: KeyPredicate? = null

        fun of(cardManager: CardManager): KeyPredicate =
            instance ?: synchronized(this) {
                instance ?: KeyPredicate(cardManager.presenter.settings).also { instance = it }
            }
    }
}

/** The unauthorized service of this app (one per process). */
fun CardManager.authSource(): KeyPredicate = KeyPredicate.of(this)
