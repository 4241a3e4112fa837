/*
 * Bundles an OkHttpClient built once from the given builder with an atomic counter starting at
 * zero and an enabled Hessian config, which HessianRequestBody takes from here.
 */
package app.network

import android.content.Context
import com.telrotec.mobile.MobileApplication
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicInteger
import hessian.HessianConfig

class HttpClientHolder(context: MobileApplication, builder: OkHttpClient.Builder) {
    val context: Context = context
    val client: OkHttpClient = builder.build()
    val requestCounter = AtomicInteger(0)
    val hessianConfig = HessianConfig().apply {
        enabled = true
    }
}
