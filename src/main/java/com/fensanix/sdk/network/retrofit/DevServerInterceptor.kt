/*
 * Redirects requests to a stored host. When storage.host is non-blank, the "api.fensanix.com" part
 * of each request's host is replaced with it and the change is logged; otherwise the request
 * passes through untouched.
 */
package com.fensanix.sdk.network.retrofit

import com.fensanix.sdk.Jivo
import com.fensanix.sdk.model.storage.SharedStorage
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class DevServerInterceptor(private val storage: SharedStorage) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A blank stored host means no override, so nothing is rewritten or logged.
        if (storage.host.isBlank()) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        val url = request.url
        // Only the "api.fensanix.com" substring of the host is replaced. Other hosts keep their
        // name but are still logged.
        val newUrl = url.host
            .replace("api.fensanix.com", storage.host)
            .let {
                url.newBuilder()
                    .host(it)
                    .build()
            }
        Jivo.i("Change host from ${url.host} to ${newUrl.host}")
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
