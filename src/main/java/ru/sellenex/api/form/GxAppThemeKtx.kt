package ru.sellenex.api.form

import o3.k0_2
import o3.s_2
import app.ui4.v0_2
import app.theme2.AppColorScheme
import app.theme2.GxAppColors
import app.theme2.ThemeColors

object GxAppThemeKtx {

    /**
     * Null stays null, and any exception from the conversion or the s_2 wrapping also yields null,
     * so callers fall back to their default colour.
     */
    private fun Long?.asColor(): s_2? = this?.let {
        runCatching { s_2(k0_2.d(it)) }.getOrNull()
    }

    /**
     * Unlike asColor, a failing conversion is not caught here and propagates to the caller.
     */
    private fun Long.asColorThrows(): Long = k0_2.d(this)

    /**
     * Each colour that is missing or fails to convert in the receiver falls back on its own to the
     * matching colour from default. All values are resolved once, when the object is built.
     */
    fun ThemeColors.appColors(default: AppColorScheme): AppColorScheme = object : AppColorScheme {
        // Raw values are stored; the getters below wrap them in a new s_2 on every read without
        // resolving again.
        private val _appSuccess = this@appColors.appSuccess.asColor()?.a ?: default.appSuccess.a
        private val _appSuccessContainer = this@appColors.appSuccessContainer.asColor()?.a ?: default.appSuccessContainer.a
        private val _appOnSuccessContainer = this@appColors.appOnSuccessContainer.asColor()?.a ?: default.appOnSuccessContainer.a

        private val _appNeutral = this@appColors.appNeutral.asColor()?.a ?: default.appNeutral.a
        private val _appNeutralContainer = this@appColors.appNeutralContainer.asColor()?.a ?: default.appNeutralContainer.a
        private val _appOnNeutralContainer = this@appColors.appOnNeutralContainer.asColor()?.a ?: default.appOnNeutralContainer.a

        private val _appUrlLink = this@appColors.appUrlLink.asColor()?.a ?: default.appUrlLink.a

        /* success */
        override val appSuccess: s_2 get() = s_2(_appSuccess)
        override val appSuccessContainer: s_2 get() = s_2(_appSuccessContainer)
        override val appOnSuccessContainer: s_2 get() = s_2(_appOnSuccessContainer)

        /* neutral */
        override val appNeutral: s_2 get() = s_2(_appNeutral)
        override val appNeutralContainer: s_2 get() = s_2(_appNeutralContainer)
        override val appOnNeutralContainer: s_2 get() = s_2(_appOnNeutralContainer)

        /* custom */
        override val appUrlLink: s_2 get() = s_2(_appUrlLink)
    }

    /**
     * Builds a fixed scheme from literals for either theme; no ThemeColors overrides apply here.
     */
    fun defaultAppColors(darkTheme: Boolean): AppColorScheme {
        val colors = if (darkTheme) {
            GxAppColors(
                0xFF37AD37,
                0xFFA0A0FF,
                0xFF2B6C2B,
                0xFFFFFFFF,
                0xFFA0A0A0,
                0xFF000000
            )
        } else {
            GxAppColors(
                0xFF154415,
                0xFF00006D,
                0xFFB7EAB7,
                0xFF000000,
                0xFF787878,
                0xFFFFFFFF
            )
        }

        // Conversions run eagerly when this object is built, so a failing literal throws from
        // defaultAppColors itself.
        return object : AppColorScheme {
            /* success */
            private val _appSuccess = colors.a.asColorThrows()
            private val _appSuccessContainer = colors.c.asColorThrows()
            private val _appOnSuccessContainer = colors.d.asColorThrows()

            /* neutral */
            private val _appNeutral = colors.e.asColorThrows()
            private val _appNeutralContainer = colors.f.asColorThrows()
            private val _appOnNeutralContainer = colors.g.asColorThrows()

            /* custom */
            private val _appUrlLink = colors.b.asColorThrows()

            override val appSuccess: s_2 get() = s_2(_appSuccess)
            override val appSuccessContainer: s_2 get() = s_2(_appSuccessContainer)
            override val appOnSuccessContainer: s_2 get() = s_2(_appOnSuccessContainer)

            override val appNeutral: s_2 get() = s_2(_appNeutral)
            override val appNeutralContainer: s_2 get() = s_2(_appNeutralContainer)
            override val appOnNeutralContainer: s_2 get() = s_2(_appOnNeutralContainer)

            override val appUrlLink: s_2 get() = s_2(_appUrlLink)
        }
    }

    /**
     * Returns a copy of inScheme where each colour that is present and convertible in the receiver
     * replaces the matching one. The rest keep inScheme's values. A null or failing entry never
     * throws.
     */
    fun ThemeColors.schemeByColors(inScheme: v0_2): v0_2 {
        val _primary = primary.asColor()?.a ?: inScheme.a
        val _onPrimary = onPrimary.asColor()?.a ?: inScheme.b
        val _primaryContainer = primaryContainer.asColor()?.a ?: inScheme.c
        val _onPrimaryContainer = onPrimaryContainer.asColor()?.a ?: inScheme.d
        val _inversePrimary = inversePrimary.asColor()?.a ?: inScheme.e
        val _secondary = secondary.asColor()?.a ?: inScheme.f
        val _onSecondary = onSecondary.asColor()?.a ?: inScheme.g
        val _secondaryContainer = secondaryContainer.asColor()?.a ?: inScheme.h
        val _onSecondaryContainer = onSecondaryContainer.asColor()?.a ?: inScheme.i
        val _tertiary = tertiary.asColor()?.a ?: inScheme.j
        val _onTertiary = onTertiary.asColor()?.a ?: inScheme.k
        val _tertiaryContainer = tertiaryContainer.asColor()?.a ?: inScheme.l
        val _onTertiaryContainer = onTertiaryContainer.asColor()?.a ?: inScheme.m
        val _background = background.asColor()?.a ?: inScheme.n
        val _onBackground = onBackground.asColor()?.a ?: inScheme.o
        val _surface = surface.asColor()?.a ?: inScheme.p
        val _onSurface = onSurface.asColor()?.a ?: inScheme.q
        val _surfaceVariant = surfaceVariant.asColor()?.a ?: inScheme.r
        val _onSurfaceVariant = onSurfaceVariant.asColor()?.a ?: inScheme.s
        val _surfaceTint = surfaceTint.asColor()?.a ?: inScheme.a
        val _inverseSurface = inverseSurface.asColor()?.a ?: inScheme.u
        val _inverseOnSurface = inverseOnSurface.asColor()?.a ?: inScheme.v
        val _error = error.asColor()?.a ?: inScheme.w
        val _onError = onError.asColor()?.a ?: inScheme.x
        val _errorContainer = errorContainer.asColor()?.a ?: inScheme.y
        val _onErrorContainer = onErrorContainer.asColor()?.a ?: inScheme.z
        val _outline = outline.asColor()?.a ?: inScheme.A
        val _outlineVariant = outlineVariant.asColor()?.a ?: inScheme.B
        val _scrim = scrim.asColor()?.a ?: inScheme.C

        // Arguments are positional and all the same type, so their order must follow copy's
        // parameter order. A swap still compiles but exchanges colours.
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
