package app.formui

import app.network2.HttpSupport
import io.ktor.client.HttpClient

/**
 * Один HTTP-клиент (Ktor) на всё приложение для простых запросов вне сессии JSON-RPC: the push
 * callback and the payment completion page. It is built on first use and keeps no cookies.
 */
object HttpClientProvider {

    private val lazyClient: HttpClient by lazy { HttpSupport.createClient(null) }

    fun getClient(): HttpClient = lazyClient
}
