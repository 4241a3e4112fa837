/*
 * Holds a complete theme, made of a version string, color schemes, text styles, an image library
 * and form dimensions, and gives each field a default so that partial input still builds a full
 * object. The mask constructor is what GxAppThemeSerializer calls after decoding, and a set bit
 * paired with a null argument throws NullPointerException there.
 */
package app.theme2

import kotlinx.serialization.Serializable

@Serializable(with = GxAppThemeSerializer::class)
data class GxAppTheme(
    val version: String = "",
    val schemes: GxAppSchemes = GxAppSchemes(),
    val styles: GxAppThemeStyles = GxAppThemeStyles(),
    val imageLibrary: ImageLibrary = ImageLibrary(),
    val gxFormDp: GxFormDp = GxFormDp()
) {
    /**
     * Конструктор десериализации: поля, не отмеченные битами в [seen],
     * получают значения по умолчанию.
     */
    constructor(
        seen: Int,
        version: String?,
        schemes: GxAppSchemes?,
        styles: GxAppThemeStyles?,
        imageLibrary: ImageLibrary?,
        gxFormDp: GxFormDp?
    ) : this(
        if ((seen and 1) == 0) "" else version!!,
        if ((seen and 2) == 0) GxAppSchemes() else schemes!!,
        if ((seen and 4) == 0) GxAppThemeStyles() else styles!!,
        if ((seen and 8) == 0) ImageLibrary() else imageLibrary!!,
        if ((seen and 16) == 0) GxFormDp() else gxFormDp!!
    )

    companion object {
        // Builds a theme with version "1.0" and the given schemes and styles, taking only
        // imageLibrary and gxFormDp from theme; the version of theme is dropped.
        fun withSchemesAndStyles(
            theme: GxAppTheme,
            schemes: GxAppSchemes,
            styles: GxAppThemeStyles,
        ) = GxAppTheme(
            version = "1.0",
            schemes = schemes,
            styles = styles,
            imageLibrary = theme.imageLibrary,
            gxFormDp = theme.gxFormDp
        )
    }
}
