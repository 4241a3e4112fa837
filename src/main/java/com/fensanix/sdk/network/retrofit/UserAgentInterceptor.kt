/*
 * Replaces any User-Agent header on every request with one built per call. It combines fixed SDK
 * and OkHttp version strings, the device manufacturer and model, the Android release and SDK
 * level, the app package name and engineInfo.
 */
package com.fensanix.sdk.network.retrofit

import android.content.Context
import android.os.Build
import com.fensanix.sdk.support.utils.engineInfo
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(val appContext: Context) : Interceptor {

    companion object {
        const val USER_AGENT_HEADER = "User-Agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Removing the header first leaves exactly one User-Agent, overriding any value the caller
        // set.
        val requestBuilder = request.newBuilder().apply { removeHeader(USER_AGENT_HEADER) }
        requestBuilder.addHeader(USER_AGENT_HEADER, generateUserAgentString())
        return chain.proceed(requestBuilder.build())
    }

    private fun generateUserAgentString(): String {
        val platformInfo = getPlatformInfo()
        val hostInfo = getHostInfo()
        // The parenthesis opened in getDeviceInfo is closed in getHostInfo, giving for example
        // "JivoSDK-Android/2.6.1 (Mobile; Device=maker/model; Platform=Android/14,34;
        // Host=app.package; OkHttp=4.12.0); Engine=...".
        return "$platformInfo; $hostInfo; Engine=${engineInfo}"
    }

    private fun getPlatformInfo(): String {
        return "JivoSDK-Android/${getSdkVersionName()} ${getDeviceInfo()}"
    }

    private fun getDeviceInfo(): String {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val androidVersion = Build.VERSION.RELEASE
        val androidSdkVersion = Build.VERSION.SDK_INT
        return "(Mobile; Device=${manufacturer}/${model}; Platform=Android/${androidVersion},${androidSdkVersion}"
    }

    private fun getHostInfo(): String {
        val appName = appContext.packageName
        return "Host=${appName}; OkHttp=${getOkHttpClientVersion()})"
    }

    private fun getSdkVersionName(): String = "2.6.1"

    private fun getOkHttpClientVersion(): String {
        return "4.12.0"
    }
}
