package com.fensanix.sdk.network.retrofit

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Points the url at [spec]: "host" or "host:port" keeps the scheme ([prefix] names the service's subdomain of a plain
 * host); a spec with a scheme ("http://127.0.0.1:8080", a chat server on this machine; ws/wss count as http/https)
 * sets scheme, host and port as given.
 */
internal fun HttpUrl.Builder.serviceHost(spec: String, prefix: String? = null): HttpUrl.Builder {
    if ("://" in spec) {
        val url = spec.replaceFirst(Regex("^ws"), "http").toHttpUrl()
        return scheme(url.scheme).host(url.host).port(url.port)
    }
    if (prefix != null) return host("$prefix.$spec")
    host(spec.substringBefore(':'))
    spec.substringAfter(':', "").toIntOrNull()?.let { port(it) }
    return this
}
