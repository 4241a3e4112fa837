/*
 * Kind 0, kind 4 and every kind outside 0 to 4 hand RxOkHttp.request a new builder of kind 2, 1
 * and 3 respectively. Kinds 1 to 3 set headers and the URL on a Request.Builder.
 */
package app

import app.rx.RxOkHttp
import okhttp3.Request

class RequestBuilderLambda(
    val service: KeyPredicate,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(o1: Any?): Any? {
        return when (kind) {
            0 -> (o1 as RxOkHttp).request(RequestBuilderLambda(service, 2))
            // The restorePassword request adds no-cache and gzip headers, while the email request
            // at kind 3 adds only no-cache.
            1 -> (o1 as Request.Builder).addHeader(
                "Cache-Control",
                "no-cache"
            ).addHeader(
                "Accept-Encoding",
                "gzip"
            ).url(
                service.config().baseUrl() + "/messages/restorePassword"
            )
            2 -> (o1 as Request.Builder).url(service.config().serviceUrl())
            3 -> (o1 as Request.Builder).addHeader(
                "Cache-Control",
                "no-cache"
            ).url(
                service.config().baseUrl() + "/messages/email"
            )
            4 -> (o1 as RxOkHttp).request(RequestBuilderLambda(service, 1))
            else -> (o1 as RxOkHttp).request(RequestBuilderLambda(service, 3))
        }
    }
}
