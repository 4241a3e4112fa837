/*
 * Global list of method strings, initially empty; rpcSecondDestination swaps in the caller's list.
 */
package ru.sellenex.kmp.rpc.rpcmobile

var rpcMethodsDestination: List<String> = listOf()

public fun rpcSecondDestination(methods: List<String>) {
    rpcMethodsDestination = methods
}
