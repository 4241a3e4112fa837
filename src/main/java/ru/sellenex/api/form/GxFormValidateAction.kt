/*
 * Serializable set of the two actions a GxFormValidate rule can carry.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxFormValidateAction {
    VISIBLE,
    ENABLE
}
