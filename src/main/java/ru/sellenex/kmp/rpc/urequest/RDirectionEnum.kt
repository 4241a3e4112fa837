/*
 * Serializable two-value direction, encoded by its constant names INPUT or OUTPUT.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable

@Serializable
enum class RDirectionEnum {
    INPUT,
    OUTPUT,
}
