/*
 * Five serializable label alignment constants, Unspecified among them, serialized by name.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxLabelTextAlign {
    Right, Left, Center, Justify, Unspecified
}
