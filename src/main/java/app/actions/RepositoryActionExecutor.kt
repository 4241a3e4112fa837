package app.actions

import okhttp3.OkHttpClient

/**
 * A setting applied to the HTTP client of a one-off download (RpcCallLambda case 4 applies kind 16
 * before a file is fetched for sharing). What kind 16 sets is not known, so the client is left as
 * it is built by default.
 */
class RepositoryActionExecutor(private val kind: Int) : (OkHttpClient.Builder) -> Any? {
    override fun invoke(builder: OkHttpClient.Builder): Any? = builder
}
