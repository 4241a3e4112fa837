package app.form2

import androidx.compose.material3.ColorScheme

/**
 * ColorScheme's colours under the R8 field letters the lowered code reads (declaration order, as
 * app.ui4's `A` = outline, the 27th), packed as Longs for Java callers. Named only by the uncalled
 * case 2 of FormFieldComposeLambda.
 */
object ColorSchemeFields {
    /** y, the 25th colour: errorContainer. */
    @JvmStatic
    fun y(scheme: ColorScheme): Long = scheme.errorContainer.value.toLong()

    /** w, the 23rd colour: error. */
    @JvmStatic
    fun w(scheme: ColorScheme): Long = scheme.error.value.toLong()
}
