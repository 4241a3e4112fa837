package app.naming

import app.text2.toSnakeCase

/** Icon names as the glyph maps key them. */
object IconNames {
    /** "RadioButtonChecked" and "radio_button_checked" both give "radio_button_checked". */
    fun normalize(name: String): String = name.toSnakeCase()
}
