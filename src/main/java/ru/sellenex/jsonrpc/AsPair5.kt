/*
 * Holds five independently typed slots, each either null or a value paired with a Throwable.
 */
package ru.sellenex.jsonrpc

data class AsPair5<A, A1, A2, A3, A4>(val v1 : Pair<A, Throwable>?, val v2 : Pair<A1, Throwable>?,val v3 : Pair<A2, Throwable>?, val v4 : Pair<A3, Throwable>?, val v5 : Pair<A4, Throwable>?)
