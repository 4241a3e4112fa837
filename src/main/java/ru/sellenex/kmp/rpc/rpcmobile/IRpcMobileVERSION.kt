/*
 * Compile-time constant; users inline its value, so they must be rebuilt after changes.
 */
package ru.sellenex.kmp.rpc.rpcmobile

const val IRpcMobileVERSION = "0.7.24"
