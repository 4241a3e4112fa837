/*
 * Delegate choices, each carrying a fixed integer code from 0 to 2.
 */
package ru.sellenex.ml

enum class MRDelegate(val on: Int) {
    CPU(0), GPU(1), XNNP(2)
}
