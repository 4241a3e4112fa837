/*
 * Serializable set of signing modes, which kotlinx encodes as each constant's name.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
public enum class GxSignMode {
    NONE,
    ALL_FORM_AS_JSON,
    SIGNING_AS_JSON,
    SIGNING_AS_MD,
    REQUEST_SIGNING_TEXT
}
