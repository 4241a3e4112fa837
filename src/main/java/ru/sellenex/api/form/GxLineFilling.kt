/*
 * Serializable two-value line filling choice, NONE or ELEVATED, serialized by name.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxLineFilling {
    NONE, ELEVATED
}
