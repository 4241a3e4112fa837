/*
 * Holds two independently typed slots, each either null or a value paired with a Throwable.
 */
package ru.sellenex.jsonrpc

data class AsPair2<A, A1>(val v1 : Pair<A, Throwable>?, val v2 : Pair<A1, Throwable>?)
