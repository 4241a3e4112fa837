/*
 * Declares two top-level compile-time constants, an integer and a text label.
 */
package ru.sellenex.kmp.rpc.rpcmobile

const val debtIndex = 300000

const val debtText = "долг"
