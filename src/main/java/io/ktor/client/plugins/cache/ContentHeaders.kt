package io.ktor.client.plugins.cache

import io.ktor.http.content.OutgoingContent

/** Named only by the uncalled case 11 of androidx.lifecycle.e1_2: a header's value for a request body. */
external fun a(content: OutgoingContent?, headerExtractor: Function1<*, *>?, allHeadersExtractor: Function1<*, *>?, header: String?): Any?
