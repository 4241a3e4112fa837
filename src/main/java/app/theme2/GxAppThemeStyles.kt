/*
 * Holds five optional font styles, each null unless given. The mask constructor yields null for
 * any unset bit even when a non-null argument is passed, and for a set bit it passes the argument
 * through as is, null included.
 */
package app.theme2

import kotlinx.serialization.Serializable

@Serializable(with = GxAppThemeStylesSerializer::class)
data class GxAppThemeStyles(
    val body: FontType? = null,
    val display: FontType? = null,
    val headline: FontType? = null,
    val label: FontType? = null,
    val title: FontType? = null
) {
    /**
     * Конструктор десериализации: поля, не отмеченные битами в [seen],
     * получают значения по умолчанию.
     */
    constructor(
        seen: Int,
        body: FontType?,
        display: FontType?,
        headline: FontType?,
        label: FontType?,
        title: FontType?
    ) : this(
        if ((seen and 1) == 0) null else body,
        if ((seen and 2) == 0) null else display,
        if ((seen and 4) == 0) null else headline,
        if ((seen and 8) == 0) null else label,
        if ((seen and 16) == 0) null else title
    )

    companion object;
}
