/*
 * Sends the RPC methods listed in newRpc to urlNew and all others, including calls with no method,
 * to urlOld; everything else is inherited from OkHttpRequester.
 */
package ru.sellenex.jsonrpc

import kotlin.Pair
import okhttp3.CookieJar
import okhttp3.OkHttpClient

class OkHttpRequester2(
    urlOld: String,
    private val urlNew: String,
    private val newRpc: List<String>,
    cookieJar: CookieJar? = null,
    auth: () -> Pair<String, String>? = {null},
    isLog: Boolean = false,
    okHttpBuilder: OkHttpClient.Builder? = null,
    connectTimeout: Int = 2000,
    readTimeout: Int = 60000,
    writeTimeout: Int = 2000
) : OkHttpRequester(urlOld, cookieJar, auth, isLog, okHttpBuilder, connectTimeout, readTimeout, writeTimeout) {
    override fun getUrl(method: String?): String {
        // A null method is never in the list, so it goes to the old URL.
        return if (method in newRpc) urlNew else url
    }

}
