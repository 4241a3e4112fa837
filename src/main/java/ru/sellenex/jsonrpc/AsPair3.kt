/*
 * Holds three independently typed slots, each either null or a value paired with a Throwable.
 */
package ru.sellenex.jsonrpc

data class AsPair3<A, A1, A2>(val v1 : Pair<A, Throwable>?, val v2 : Pair<A1, Throwable>?,val v3 : Pair<A2, Throwable>?)
