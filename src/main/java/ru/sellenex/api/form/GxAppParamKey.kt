/*
 * Serializable key enum whose only entry is MY_FORMS.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxAppParamKey {
    MY_FORMS
}
