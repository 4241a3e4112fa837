/*
 * Immutable description of one font with six required fields, serialized through FontSerializer.
 * Equality, hashing and the string form are written by hand and cover every field.
 */
package app.theme2

@kotlinx.serialization.Serializable(with = FontSerializer::class)
class ThemeFont(
    val fontFamilyName: String,
    val fontFamilyStyle: String,
    val fontSize: Int,
    val fontWeight: Int,
    val letterSpacing: Double,
    val lineHeight: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeFont) return false
        if (fontFamilyName != other.fontFamilyName) return false
        if (fontFamilyStyle != other.fontFamilyStyle) return false
        if (fontSize != other.fontSize) return false
        if (fontWeight != other.fontWeight) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches Double.hashCode and so keeps equals and hashCode consistent.
        if (letterSpacing.compareTo(other.letterSpacing) != 0) return false
        if (lineHeight != other.lineHeight) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is seeded with the first field's hash rather than 0. The Int fields are added
        // as-is, so a font whose numbers are all 0 depends only on its two strings and its
        // spacing.
        var result = fontFamilyName.hashCode()
        result = 31 * result + fontFamilyStyle.hashCode()
        result = 31 * result + fontSize
        result = 31 * result + fontWeight
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + lineHeight
        return result
    }

    override fun toString(): String {
        // The printed prefix is the literal GxAppThemeFont, not the Kotlin class name.
        return "GxAppThemeFont(" +
                "fontFamilyName=$fontFamilyName, " +
                "fontFamilyStyle=$fontFamilyStyle, " +
                "fontSize=$fontSize, " +
                "fontWeight=$fontWeight, " +
                "letterSpacing=$letterSpacing, " +
                "lineHeight=$lineHeight" +
                ")"
    }

}
