/*
 * Serializable set of value display kinds; METER and HTML carry the GxExperimental marker.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable
import ru.sellenex.api.form.dsl.GxExperimental

@Serializable
enum class GxFormValue {
    @GxExperimental
    METER,
    @GxExperimental
    HTML,
    PLAIN,
    MONOSPACE,
    MARKDOWN
}
