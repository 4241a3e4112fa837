/*
 * Lists four serializable wait constants, encoded by kotlinx.serialization under their names.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxFormFieldWait {
    BIG,
    MEDIUM,
    SMALL,
    PROGRESS
}
