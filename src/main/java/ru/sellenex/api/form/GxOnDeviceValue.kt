/*
 * Serializable set of four on-device value modes, serialized by constant name.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxOnDeviceValue {
    SAVE, LOAD, DEFAULT, COMMON
}
