package app.ui2

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.cio.ConnectionOptions

// ktor's private lambdas that the uncalled cases 23 to 28 of DispatchLambda name by their R8 names,
// each with ktor's body.

internal object KtorLambdas {
    /** webSocket's url block: the ws protocol on its default port. */
    fun o(url: URLBuilder, it: URLBuilder) {
        url.protocol = URLProtocol.WS
        url.port = url.protocol.defaultPort
    }

    /** webSocketSession's url block: the ws protocol on its default port. */
    fun p(url: URLBuilder, it: URLBuilder) = o(url, it)

    /** The HTTP parser's method search stops at a space. */
    fun a(ch: Char, index: Int): Boolean = ch == ' '

    /** The HTTP parser's version search stops at a space. */
    fun b(ch: Char, index: Int): Boolean = ch == ' '
}

/** ConnectionOptions' known-types tree: the character at [index] of a type's name. */
internal fun ConnectionOptions.Companion.b(type: Pair<*, *>, index: Int): Char = (type.first as String)[index]

/** ConnectionOptions.parseSlow's search predicate: never stops early. */
internal fun ConnectionOptions.Companion.b(ch: Char, index: Int): Boolean = false

/** ConnectionOptions.parse's search predicate: never stops early. */
internal fun ConnectionOptions.Companion.a(ch: Char, index: Int): Boolean = false
