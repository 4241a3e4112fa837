/*
 * Serializable set of nine line style constants, serialized by constant name.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxLineStyle {
    FIXED, LAZY, CENTERED, CENTERED_EVENLY, FLOW, LAZY_REVERSED, START, END, START_END
}
