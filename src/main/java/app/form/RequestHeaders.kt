package app.form

import app.network.ApiClientManager

/**
 * The request headers of FormFragment's form clients (kind 0: a form app, 1: a category form):
 * both are native screens, so the native headers (compression, dark theme) are sent.
 */
class RequestHeaders(val presenter: ApiClientManager, val kind: Int) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> = ApiClientManager.buildHeaders(true)
}
