/*
 * Serializable two-value label direction, serialized by constant name, Right or Left.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxLabelDirection {
    Right, Left
}
