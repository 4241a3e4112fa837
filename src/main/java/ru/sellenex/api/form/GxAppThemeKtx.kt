/*
 * Builds colour schemes from a ThemeColors set of optional Long colours, using fallbacks wherever
 * a value is absent or cannot be converted. appColors resolves the seven app-specific colours
 * against a given AppColorScheme, and defaultAppColors supplies such a fallback from one of two
 * fixed palettes. schemeByColors overlays the Material 3 slots of ThemeColors onto an existing
 * ColorScheme. In each case a Color is built once from each raw value, and only its packed ULong
 * is kept.
 */
package ru.sellenex.api.form

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import app.theme2.AppColorScheme
import app.theme2.GxAppColors
import app.theme2.ThemeColors

object GxAppThemeKtx {

    /**
     * Null stays null, and any exception from the conversion or the Color wrapping also yields null,
     * so callers fall back to their default colour.
     */
    private fun Long?.asColor(): Color? = this?.let {
        runCatching { Color(it) }.getOrNull()
    }

    /**
     * Unlike asColor, nothing here catches errors. Any exception from the Color conversion reaches
     * the caller. The result is the packed ULong, which the scheme objects below store and rewrap
     * in their getters.
     */
    private fun Long.asColorThrows(): ULong = Color(this).value

    /**
     * Every field is resolved once, when the object is built, so later changes to this ThemeColors
     * are not seen. The default is read only for the fields whose own value is null or fails to
     * convert.
     */
    fun ThemeColors.appColors(default: AppColorScheme): AppColorScheme = object : AppColorScheme {
        // Raw values are stored; the getters below wrap them in a new Color on every read without
        // resolving again.
        private val _appSuccess = this@appColors.appSuccess.asColor()?.value ?: default.appSuccess.value
        private val _appSuccessContainer = this@appColors.appSuccessContainer.asColor()?.value ?: default.appSuccessContainer.value
        private val _appOnSuccessContainer = this@appColors.appOnSuccessContainer.asColor()?.value ?: default.appOnSuccessContainer.value

        // Fields fall back one by one. For example, if only appNeutral is set, that colour is
        // taken from ThemeColors and the other six come from default.
        private val _appNeutral = this@appColors.appNeutral.asColor()?.value ?: default.appNeutral.value
        private val _appNeutralContainer = this@appColors.appNeutralContainer.asColor()?.value ?: default.appNeutralContainer.value
        private val _appOnNeutralContainer = this@appColors.appOnNeutralContainer.asColor()?.value ?: default.appOnNeutralContainer.value

        private val _appUrlLink = this@appColors.appUrlLink.asColor()?.value ?: default.appUrlLink.value

        /* success */
        override val appSuccess: Color get() = Color(_appSuccess)
        override val appSuccessContainer: Color get() = Color(_appSuccessContainer)
        override val appOnSuccessContainer: Color get() = Color(_appOnSuccessContainer)

        /* neutral */
        override val appNeutral: Color get() = Color(_appNeutral)
        override val appNeutralContainer: Color get() = Color(_appNeutralContainer)
        override val appOnNeutralContainer: Color get() = Color(_appOnNeutralContainer)

        /* custom */
        override val appUrlLink: Color get() = Color(_appUrlLink)
    }

    /**
     * Only darkTheme chooses between the two palettes, and the same flag always yields equal
     * colour values. GxAppColors receives its arguments by position, so their order must follow
     * its constructor.
     */
    fun defaultAppColors(darkTheme: Boolean): AppColorScheme {
        val colors = if (darkTheme) {
            GxAppColors(
                127,
                0xFF37AD37,
                0xFFA0A0FF,
                0xFF2B6C2B,
                0xFFFFFFFF,
                0xFFA0A0A0,
                0xFF000000,
                0xFFFFFFFF
            )
        } else {
            GxAppColors(
                127,
                0xFF154415,
                0xFF00006D,
                0xFFB7EAB7,
                0xFF000000,
                0xFF787878,
                0xFFFFFFFF,
                0xFF000000
            )
        }

        // All seven conversions run eagerly while this object is created. A conversion that throws
        // would therefore fail the whole defaultAppColors call and not a later read.
        return object : AppColorScheme {
            /* success */
            private val _appSuccess = colors.appSuccess.asColorThrows()
            private val _appSuccessContainer = colors.appSuccessContainer.asColorThrows()
            private val _appOnSuccessContainer = colors.appOnSuccessContainer.asColorThrows()

            /* neutral */
            private val _appNeutral = colors.appNeutral.asColorThrows()
            private val _appNeutralContainer = colors.appNeutralContainer.asColorThrows()
            private val _appOnNeutralContainer = colors.appOnNeutralContainer.asColorThrows()

            /* custom */
            private val _appUrlLink = colors.appUrlLink.asColorThrows()

            override val appSuccess: Color get() = Color(_appSuccess)
            override val appSuccessContainer: Color get() = Color(_appSuccessContainer)
            override val appOnSuccessContainer: Color get() = Color(_appOnSuccessContainer)

            override val appNeutral: Color get() = Color(_appNeutral)
            override val appNeutralContainer: Color get() = Color(_appNeutralContainer)
            override val appOnNeutralContainer: Color get() = Color(_appOnNeutralContainer)

            override val appUrlLink: Color get() = Color(_appUrlLink)
        }
    }

    /**
     * Each of the 29 slots takes the ThemeColors value when it is present and convertible.
     * Otherwise it keeps the value from inScheme. For example, a null primary leaves _primary
     * equal to inScheme.primary. inScheme itself is not changed, and a new ColorScheme is
     * returned.
     */
    fun ThemeColors.schemeByColors(inScheme: ColorScheme): ColorScheme {
        val _primary = primary.asColor() ?: inScheme.primary
        val _onPrimary = onPrimary.asColor() ?: inScheme.onPrimary
        val _primaryContainer = primaryContainer.asColor() ?: inScheme.primaryContainer
        val _onPrimaryContainer = onPrimaryContainer.asColor() ?: inScheme.onPrimaryContainer
        val _inversePrimary = inversePrimary.asColor() ?: inScheme.inversePrimary
        val _secondary = secondary.asColor() ?: inScheme.secondary
        val _onSecondary = onSecondary.asColor() ?: inScheme.onSecondary
        val _secondaryContainer = secondaryContainer.asColor() ?: inScheme.secondaryContainer
        val _onSecondaryContainer = onSecondaryContainer.asColor() ?: inScheme.onSecondaryContainer
        val _tertiary = tertiary.asColor() ?: inScheme.tertiary
        val _onTertiary = onTertiary.asColor() ?: inScheme.onTertiary
        val _tertiaryContainer = tertiaryContainer.asColor() ?: inScheme.tertiaryContainer
        val _onTertiaryContainer = onTertiaryContainer.asColor() ?: inScheme.onTertiaryContainer
        val _background = background.asColor() ?: inScheme.background
        val _onBackground = onBackground.asColor() ?: inScheme.onBackground
        val _surface = surface.asColor() ?: inScheme.surface
        val _onSurface = onSurface.asColor() ?: inScheme.onSurface
        val _surfaceVariant = surfaceVariant.asColor() ?: inScheme.surfaceVariant
        val _onSurfaceVariant = onSurfaceVariant.asColor() ?: inScheme.onSurfaceVariant
        val _surfaceTint = surfaceTint.asColor() ?: inScheme.surfaceTint
        val _inverseSurface = inverseSurface.asColor() ?: inScheme.inverseSurface
        val _inverseOnSurface = inverseOnSurface.asColor() ?: inScheme.inverseOnSurface
        val _error = error.asColor() ?: inScheme.error
        val _onError = onError.asColor() ?: inScheme.onError
        val _errorContainer = errorContainer.asColor() ?: inScheme.errorContainer
        val _onErrorContainer = onErrorContainer.asColor() ?: inScheme.onErrorContainer
        val _outline = outline.asColor() ?: inScheme.outline
        val _outlineVariant = outlineVariant.asColor() ?: inScheme.outlineVariant
        val _scrim = scrim.asColor() ?: inScheme.scrim

        // The arguments are positional and all have type Color, so their order must match the
        // parameter order of copy. A swapped pair would compile and silently exchange two colours.
        // Any parameters of copy after these keep the values from inScheme.
        return inScheme.copy(
            _primary,
            _onPrimary,
            _primaryContainer,
            _onPrimaryContainer,
            _inversePrimary,
            _secondary,
            _onSecondary,
            _secondaryContainer,
            _onSecondaryContainer,
            _tertiary,
            _onTertiary,
            _tertiaryContainer,
            _onTertiaryContainer,
            _background,
            _onBackground,
            _surface,
            _onSurface,
            _surfaceVariant,
            _onSurfaceVariant,
            _surfaceTint,
            _inverseSurface,
            _inverseOnSurface,
            _error,
            _onError,
            _errorContainer,
            _onErrorContainer,
            _outline,
            _outlineVariant,
            _scrim
        )
    }

}
