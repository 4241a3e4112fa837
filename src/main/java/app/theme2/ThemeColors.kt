/*
 * Holds a theme's color slots, each as a nullable Long. The serialization annotation routes
 * encoding and decoding to TextColorsSerializer. Because this is a plain class rather than a data
 * class, value equality, hashing and the string form are written out by hand. These three
 * overrides each walk every property in declaration order. Any property that is added must be
 * added to all three, or equal-looking themes will compare or print inconsistently.
 */
package app.theme2

/**
 * Every color is optional and null means the scheme leaves that slot unset. A theme built with no
 * arguments is valid and holds no colors at all. The app* values feed AppColorScheme (GxAppThemeKtx); the
 * rest are declared only here.
 */
@kotlinx.serialization.Serializable(with = TextColorsSerializer::class)
class ThemeColors(
    val background: Long? = null,
    val error: Long? = null,
    val errorContainer: Long? = null,
    val inverseOnSurface: Long? = null,
    val inversePrimary: Long? = null,
    val inverseSurface: Long? = null,
    val onBackground: Long? = null,
    val onError: Long? = null,
    val onErrorContainer: Long? = null,
    val onPrimary: Long? = null,
    val onPrimaryContainer: Long? = null,
    val onSecondary: Long? = null,
    val onSecondaryContainer: Long? = null,
    val onSurface: Long? = null,
    val onSurfaceVariant: Long? = null,
    val onTertiary: Long? = null,
    val onTertiaryContainer: Long? = null,
    val outline: Long? = null,
    val outlineVariant: Long? = null,
    val primary: Long? = null,
    val primaryContainer: Long? = null,
    val scrim: Long? = null,
    val secondary: Long? = null,
    val secondaryContainer: Long? = null,
    val surface: Long? = null,
    val surfaceContainer: Long? = null,
    val surfaceTint: Long? = null,
    val surfaceVariant: Long? = null,
    val tertiary: Long? = null,
    val tertiaryContainer: Long? = null,
    val appSuccess: Long? = null,
    val appSuccessContainer: Long? = null,
    val appOnSuccessContainer: Long? = null,
    val appNeutral: Long? = null,
    val appNeutralContainer: Long? = null,
    val appOnNeutralContainer: Long? = null,
    val appUrlLink: Long? = null,
) {

    /**
     * Lists all 37 properties in declaration order, with unset slots printed as "null".
     */
    override fun toString(): String {
        // The printed prefix is the literal GxAppThemeColors, not the class name, so log output
        // will not match ThemeColors in a search.
        return "GxAppThemeColors(" +
                "background=$background, " +
                "error=$error, " +
                "errorContainer=$errorContainer, " +
                "inverseOnSurface=$inverseOnSurface, " +
                "inversePrimary=$inversePrimary, " +
                "inverseSurface=$inverseSurface, " +
                "onBackground=$onBackground, " +
                "onError=$onError, " +
                "onErrorContainer=$onErrorContainer, " +
                "onPrimary=$onPrimary, " +
                "onPrimaryContainer=$onPrimaryContainer, " +
                "onSecondary=$onSecondary, " +
                "onSecondaryContainer=$onSecondaryContainer, " +
                "onSurface=$onSurface, " +
                "onSurfaceVariant=$onSurfaceVariant, " +
                "onTertiary=$onTertiary, " +
                "onTertiaryContainer=$onTertiaryContainer, " +
                "outline=$outline, " +
                "outlineVariant=$outlineVariant, " +
                "primary=$primary, " +
                "primaryContainer=$primaryContainer, " +
                "scrim=$scrim, " +
                "secondary=$secondary, " +
                "secondaryContainer=$secondaryContainer, " +
                "surface=$surface, " +
                "surfaceContainer=$surfaceContainer, " +
                "surfaceTint=$surfaceTint, " +
                "surfaceVariant=$surfaceVariant, " +
                "tertiary=$tertiary, " +
                "tertiaryContainer=$tertiaryContainer, " +
                "appSuccess=$appSuccess, " +
                "appSuccessContainer=$appSuccessContainer, " +
                "appOnSuccessContainer=$appOnSuccessContainer, " +
                "appNeutral=$appNeutral, " +
                "appNeutralContainer=$appNeutralContainer, " +
                "appOnNeutralContainer=$appOnNeutralContainer, " +
                "appUrlLink=$appUrlLink" +
                ")"
    }

    /**
     * Two instances are equal only if every slot matches. == on Long? compares by value and treats
     * two nulls as equal, but null never equals 0L.
     */
    override fun equals(other: Any?): Boolean {
        // The identity shortcut skips the 37 comparisons when an instance is compared with itself.
        if (this === other) return true
        // The class is final, so this type check admits only ThemeColors, and the relation stays
        // symmetric.
        if (other !is ThemeColors) return false
        // The && chain stops at the first differing slot, so unequal themes usually return early.
        return background == other.background &&
                error == other.error &&
                errorContainer == other.errorContainer &&
                inverseOnSurface == other.inverseOnSurface &&
                inversePrimary == other.inversePrimary &&
                inverseSurface == other.inverseSurface &&
                onBackground == other.onBackground &&
                onError == other.onError &&
                onErrorContainer == other.onErrorContainer &&
                onPrimary == other.onPrimary &&
                onPrimaryContainer == other.onPrimaryContainer &&
                onSecondary == other.onSecondary &&
                onSecondaryContainer == other.onSecondaryContainer &&
                onSurface == other.onSurface &&
                onSurfaceVariant == other.onSurfaceVariant &&
                onTertiary == other.onTertiary &&
                onTertiaryContainer == other.onTertiaryContainer &&
                outline == other.outline &&
                outlineVariant == other.outlineVariant &&
                primary == other.primary &&
                primaryContainer == other.primaryContainer &&
                scrim == other.scrim &&
                secondary == other.secondary &&
                secondaryContainer == other.secondaryContainer &&
                surface == other.surface &&
                surfaceContainer == other.surfaceContainer &&
                surfaceTint == other.surfaceTint &&
                surfaceVariant == other.surfaceVariant &&
                tertiary == other.tertiary &&
                tertiaryContainer == other.tertiaryContainer &&
                appSuccess == other.appSuccess &&
                appSuccessContainer == other.appSuccessContainer &&
                appOnSuccessContainer == other.appOnSuccessContainer &&
                appNeutral == other.appNeutral &&
                appNeutralContainer == other.appNeutralContainer &&
                appOnNeutralContainer == other.appOnNeutralContainer &&
                appUrlLink == other.appUrlLink
    }

    /**
     * Builds a 31-based polynomial over every slot, so any two instances that equals accepts
     * produce the same hash.
     */
    override fun hashCode(): Int {
        // Starts at 0, so a theme with every slot null hashes to 0.
        var result = 0
        // A null slot contributes 0, the same as 0L, whose Long hash is also 0. The hashes then
        // collide, but equals still tells such themes apart.
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (errorContainer?.hashCode() ?: 0)
        result = 31 * result + (inverseOnSurface?.hashCode() ?: 0)
        result = 31 * result + (inversePrimary?.hashCode() ?: 0)
        result = 31 * result + (inverseSurface?.hashCode() ?: 0)
        result = 31 * result + (onBackground?.hashCode() ?: 0)
        result = 31 * result + (onError?.hashCode() ?: 0)
        result = 31 * result + (onErrorContainer?.hashCode() ?: 0)
        result = 31 * result + (onPrimary?.hashCode() ?: 0)
        result = 31 * result + (onPrimaryContainer?.hashCode() ?: 0)
        result = 31 * result + (onSecondary?.hashCode() ?: 0)
        result = 31 * result + (onSecondaryContainer?.hashCode() ?: 0)
        result = 31 * result + (onSurface?.hashCode() ?: 0)
        result = 31 * result + (onSurfaceVariant?.hashCode() ?: 0)
        result = 31 * result + (onTertiary?.hashCode() ?: 0)
        result = 31 * result + (onTertiaryContainer?.hashCode() ?: 0)
        result = 31 * result + (outline?.hashCode() ?: 0)
        result = 31 * result + (outlineVariant?.hashCode() ?: 0)
        result = 31 * result + (primary?.hashCode() ?: 0)
        result = 31 * result + (primaryContainer?.hashCode() ?: 0)
        result = 31 * result + (scrim?.hashCode() ?: 0)
        result = 31 * result + (secondary?.hashCode() ?: 0)
        result = 31 * result + (secondaryContainer?.hashCode() ?: 0)
        result = 31 * result + (surface?.hashCode() ?: 0)
        result = 31 * result + (surfaceContainer?.hashCode() ?: 0)
        result = 31 * result + (surfaceTint?.hashCode() ?: 0)
        result = 31 * result + (surfaceVariant?.hashCode() ?: 0)
        result = 31 * result + (tertiary?.hashCode() ?: 0)
        result = 31 * result + (tertiaryContainer?.hashCode() ?: 0)
        result = 31 * result + (appSuccess?.hashCode() ?: 0)
        result = 31 * result + (appSuccessContainer?.hashCode() ?: 0)
        result = 31 * result + (appOnSuccessContainer?.hashCode() ?: 0)
        result = 31 * result + (appNeutral?.hashCode() ?: 0)
        result = 31 * result + (appNeutralContainer?.hashCode() ?: 0)
        result = 31 * result + (appOnNeutralContainer?.hashCode() ?: 0)
        // Example: if only appUrlLink is set, to 1L, the result is 1, because every earlier step
        // multiplied 0. Setting only background to 1L instead gives 1 multiplied by 31 thirty-six
        // times, with Int overflow wrapping silently.
        result = 31 * result + (appUrlLink?.hashCode() ?: 0)
        return result
    }

}
