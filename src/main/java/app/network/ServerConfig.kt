package app.network

import app.providers.IndexedProvider
import app.remote.RemoteApi
import app.text.StringConcat
import app.util.Utils
import app.util2.StorageUtils
import kotlinx.coroutines.runBlocking

class ServerConfig {
    val versionParts = "2.50.2".split(".")
    /**
     * "2.50.2" gives "2-50". toInt drops leading zeros, so "02" would become "2".
     */
    val shortVersion = "${versionParts[0].toInt()}-${versionParts[1].toInt()}"
    val clientCode = "a5"
    val protocolVersion = "v1"
    
    var ggateVersion = shortVersion
    var appVersion = clientCode
    
    val apiLazy: Lazy<Any?> = lazy(IndexedProvider(this, 23))

    val fileProviderAuthority = "com.telrotec.mobile.file.provider"

    init {
        // Stored endpoint settings override the built-in defaults
        ggateVersion = runBlocking {
            StorageUtils.readString("setEndpoint|ggateVersion") ?: shortVersion
        }
        appVersion = runBlocking {
            StorageUtils.readString("setEndpoint|appVersion") ?: clientCode
        }
    }

    val api: RemoteApi
        get() = apiLazy.value as RemoteApi

    val serverUrl: String
        get() = StringConcat.concat("https://rpc.backend.example:6443/ggate-", ggateVersion)

    val bettaCardsUrl: String
        get() = Utils.concatStrings(serverUrl, "/messages/bettaCards")
}
