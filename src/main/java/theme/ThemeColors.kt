/*
 * Keeps the server theme the app uses and exposes many roles of Material 3's default light and
 * dark colour schemes as separate Color fields. Both schemes are built once, when the object is
 * first touched, and each field copies one role out of them. After that the colour fields never
 * change, while theme stays replaceable because it is a var.
 */
package theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import app.checkout.form.ThemeDefaults
import app.theme2.GxAppTheme

/**
 * The app's Material 3 colour roles for the light and dark schemes (themeInit, darkThemeInit) and the
 * server theme the application installs at start (MobileApplication.onCreate). The role values are
 * the Material 3 baseline ones: the app's own palette did not survive the rebuild.
 */
object ThemeColors {
    /**
     * A plain field with no locking and no change notification: code sees a new theme only when it
     * reads the field again. Nothing here feeds it into a composition.
     */
    var theme: GxAppTheme = ThemeDefaults.defaultTheme

    /**
     * Built with no arguments, so every role gets the library default. It must stay declared above
     * the light fields, because object properties initialise in declaration order and those fields
     * read it.
     */
    private val light = lightColorScheme()
    /**
     * Same rule as light: it must come before the dark fields that read it.
     */
    private val dark = darkColorScheme()

    /**
     * Each light field is a copy taken at object init, so assigning theme later does not change
     * it.
     */
    val lightPrimary: Color = light.primary
    val lightOnPrimary: Color = light.onPrimary
    val lightPrimaryContainer: Color = light.primaryContainer
    val lightOnPrimaryContainer: Color = light.onPrimaryContainer
    val lightSecondary: Color = light.secondary
    val lightOnSecondary: Color = light.onSecondary
    val lightSecondaryContainer: Color = light.secondaryContainer
    val lightOnSecondaryContainer: Color = light.onSecondaryContainer
    val lightTertiary: Color = light.tertiary
    val lightOnTertiary: Color = light.onTertiary
    val lightTertiaryContainer: Color = light.tertiaryContainer
    val lightOnTertiaryContainer: Color = light.onTertiaryContainer
    val lightError: Color = light.error
    val lightErrorContainer: Color = light.errorContainer
    val lightOnError: Color = light.onError
    val lightOnErrorContainer: Color = light.onErrorContainer
    val lightBackground: Color = light.background
    val lightOnBackground: Color = light.onBackground
    val lightSurface: Color = light.surface
    val lightOnSurface: Color = light.onSurface
    val lightSurfaceVariant: Color = light.surfaceVariant
    val lightOnSurfaceVariant: Color = light.onSurfaceVariant
    val lightOutline: Color = light.outline
    val lightInverseOnSurface: Color = light.inverseOnSurface
    val lightInverseSurface: Color = light.inverseSurface
    val lightInversePrimary: Color = light.inversePrimary
    /**
     * surfaceTint is the colour Material 3 blends into surfaces to show their elevation.
     */
    val lightSurfaceTint: Color = light.surfaceTint
    val lightOutlineVariant: Color = light.outlineVariant
    /**
     * scrim is the colour laid behind modal content such as dialogs.
     */
    val lightScrim: Color = light.scrim

    /**
     * The dark block repeats the light block role for role and in the same order, so a light field
     * and its dark twin differ only in their prefix.
     */
    val darkPrimary: Color = dark.primary
    val darkOnPrimary: Color = dark.onPrimary
    val darkPrimaryContainer: Color = dark.primaryContainer
    val darkOnPrimaryContainer: Color = dark.onPrimaryContainer
    val darkSecondary: Color = dark.secondary
    val darkOnSecondary: Color = dark.onSecondary
    val darkSecondaryContainer: Color = dark.secondaryContainer
    val darkOnSecondaryContainer: Color = dark.onSecondaryContainer
    val darkTertiary: Color = dark.tertiary
    val darkOnTertiary: Color = dark.onTertiary
    val darkTertiaryContainer: Color = dark.tertiaryContainer
    val darkOnTertiaryContainer: Color = dark.onTertiaryContainer
    val darkError: Color = dark.error
    val darkErrorContainer: Color = dark.errorContainer
    val darkOnError: Color = dark.onError
    val darkOnErrorContainer: Color = dark.onErrorContainer
    val darkBackground: Color = dark.background
    val darkOnBackground: Color = dark.onBackground
    val darkSurface: Color = dark.surface
    val darkOnSurface: Color = dark.onSurface
    val darkSurfaceVariant: Color = dark.surfaceVariant
    val darkOnSurfaceVariant: Color = dark.onSurfaceVariant
    val darkOutline: Color = dark.outline
    val darkInverseOnSurface: Color = dark.inverseOnSurface
    val darkInverseSurface: Color = dark.inverseSurface
    val darkInversePrimary: Color = dark.inversePrimary
    val darkSurfaceTint: Color = dark.surfaceTint
    val darkOutlineVariant: Color = dark.outlineVariant
    val darkScrim: Color = dark.scrim
}
