package ns

import java.util.concurrent.CompletableFuture

// Retrofit's own types under the names app.actions.TypedWrapper's copied adapter cases use.

/** Converter: [a] converts one value. */
interface l {
    fun a(t: Any?): Any?
}

/** A call. */
interface c_2

/** A call's response. */
open class r0_2

/** Callback: [o] on failure, [s] on a response. */
interface f_2 {
    fun o(call: c_2?, error: Throwable?)
    fun s(call: c_2?, response: r0_2?)
}

/** The future a call adapter completes with the response or the failure. */
open class h_2 : CompletableFuture<Any?>()
