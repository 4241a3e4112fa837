/*
 * Dispatches on kind to one of several composable bodies, each reached through the Function3
 * invoke with the value in p1, the Composer in p2 and the changed flags in p3. Kinds 0 to 2 check
 * whether the Toast2 argument changed and then forward it to ToastComponents for its icon, text or
 * whole item. Kinds 3 to 7 each open and close a replace group and return a styling value: a
 * border, a background brush, two shapes and a height config. Kind 8 and every other kind draw an
 * icon next to a text label, and build their vector icon only once, caching it in a holder object
 * that all calls share.
 */
package app.toast

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.border.ButtonBorder
import app.graphics.Color2
import app.graphics.SolidBrush
import app.icons.CameraIconHolder
import app.icons.SecurityUpdateIconHolder
import app.lambdas2.Shape
import app.modifier.ModifierCompanion
import app.path.PathBuilder
import androidx.compose.runtime.Composer
import app.theme.AppTheme
import app.ui4.IconLabel
import app.ui4.TextLabel
import app.ui4.ThemeLocal
import androidx.compose.material3.Typography
import app.vector.EmptyPathList
import app.vector.ImageVectorBuilder

/**
 * Composable lambdas used by the toast and permission UI; [kind] selects which one runs.
 */
public class ComposeLambda(public val kind: Int) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts only the arguments it uses, so passing the wrong types for the chosen kind
     * throws ClassCastException; the rendering branches return Unit, and kinds 3 to 7 return the
     * value they build.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val toast = p1 as Toast2
                val composer = p2 as Composer
                val changed = p3 as Int
                var dirty1 = changed
                // When neither bit of mask 6 is set in changed, the composer is asked about the
                // toast itself: it ORs in 4 if the toast changed, else 2. For example, changed 0
                // with an unchanged toast gives dirty1 = 2.
                if ((changed and 6) == 0) {
                    dirty1 = dirty1 or if (composer.changed(toast)) 4 else 2
                }
                // The body is skipped only when dirty1 and 0x13 equals 18, meaning bits 0x10 and
                // 0x2 are set and bit 0x1 is clear; with dirty1 = 2 the masked value is 2, so the
                // body runs.
                if (composer.shouldExecute((dirty1 and 0x13) != 18, dirty1 and 1)) {
                    // Keeps only the 0xe bits of dirty1 and adds 0x30 before passing it on; dirty1
                    // = 4 becomes 0x34.
                    ToastComponents.ToastIcon(toast, composer, dirty1 and 0xe or 0x30)
                } else {
                    // Skipping lets the composer reuse what this group emitted last time instead
                    // of calling into ToastComponents again.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val toast = p1 as Toast2
                val composer = p2 as Composer
                val changed = p3 as Int
                var dirty2 = changed
                // The flag handling repeats branch 0 exactly; only the target, ToastText, differs.
                if ((changed and 6) == 0) {
                    dirty2 = dirty2 or if (composer.changed(toast)) 4 else 2
                }
                if (composer.shouldExecute((dirty2 and 0x13) != 18, dirty2 and 1)) {
                    ToastComponents.ToastText(toast, composer, dirty2 and 0xe or 0x30)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val toast = p1 as Toast2
                val composer = p2 as Composer
                val changed = p3 as Int
                var dirty3 = changed
                // The flag handling repeats branch 0 again, this time forwarding to ToastItem.
                if ((changed and 6) == 0) {
                    dirty3 = dirty3 or if (composer.changed(toast)) 4 else 2
                }
                if (composer.shouldExecute((dirty3 and 0x13) != 18, dirty3 and 1)) {
                    ToastComponents.ToastItem(toast, composer, dirty3 and 0xe or 0x30)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p2 as Composer
                // Each styling branch wraps its work in a replace group with its own fixed key,
                // and endReplaceGroup must follow before the value is returned so that the groups
                // stay balanced.
                composer.startReplaceGroup(-1426681973)
                // The color comes from the Normal style whatever toast is being shown, so every
                // caller of this branch gets the same 0.8 border.
                val borderColor = AppTheme.colorPalette(composer).forStyle(ToastStyle.Normal).borderColor
                val buttonBorder = ButtonBorder(0.8f, SolidBrush(borderColor))
                composer.endReplaceGroup()
                buttonBorder
            }
            4 -> {
                val composer = p2 as Composer
                composer.startReplaceGroup(-447095003)
                // The background uses the container color of the same Normal style, wrapped in a
                // solid brush.
                val background = AppTheme.colorPalette(composer).forStyle(ToastStyle.Normal).containerColor
                val brush = SolidBrush(background)
                composer.endReplaceGroup()
                brush
            }
            5 -> {
                val composer = p2 as Composer
                composer.startReplaceGroup(1809602775)
                // The shape is returned as the shared value held by ToastComponents, not a new
                // instance.
                val shape = ToastComponents.shape
                composer.endReplaceGroup()
                shape
            }
            6 -> {
                val composer = p2 as Composer
                composer.startReplaceGroup(-688901932)
                val p = 16f
                // All four arguments are 16f, so every corner of the shape gets the same value.
                val shape = Shape(p, p, p, p)
                composer.endReplaceGroup()
                shape
            }
            7 -> {
                val composer = p2 as Composer
                composer.startReplaceGroup(-1706158226)
                // A new ToastHeightConfig is made on each call; nothing here caches it.
                val heightConfig = ToastHeightConfig()
                composer.endReplaceGroup()
                heightConfig
            }
            8 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // This branch uses mask 0x11 instead of 0x13: it skips only when bit 0x10 is set
                // and bit 0x1 is clear. For example, changed 16 skips and changed 17 runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Build the icon once and cache it.
                    var icon = SecurityUpdateIconHolder.cached
                    // The cache is a plain field, so the first composition builds the vector and
                    // later compositions reuse it until the holder is cleared.
                    if (icon == null) {
                        // The viewport and default size are all 24, so the path commands below are
                        // in a 24 by 24 coordinate space.
                        val builder = ImageVectorBuilder("Filled.SecurityUpdate", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                        val emptyPath = EmptyPathList.nodes
                        val fill = SolidBrush(Color2.defaultFill)
                        val pathBuilder = PathBuilder(1)
                        pathBuilder.moveTo(5.0f, 3.0f)
                        pathBuilder.verticalLineToRelative(18.0f)
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.horizontalLineToRelative(10.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.verticalLineTo(3.0f)
                        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        pathBuilder.horizontalLineTo(7.0f)
                        pathBuilder.curveTo(5.9f, 1.0f, 5.0f, 1.9f, 5.0f, 3.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(17.0f, 18.0f)
                        pathBuilder.horizontalLineTo(7.0f)
                        pathBuilder.verticalLineTo(6.0f)
                        pathBuilder.horizontalLineToRelative(10.0f)
                        pathBuilder.verticalLineTo(18.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(16.0f, 12.0f)
                        pathBuilder.horizontalLineToRelative(-3.0f)
                        pathBuilder.verticalLineTo(8.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(4.0f)
                        pathBuilder.horizontalLineTo(8.0f)
                        pathBuilder.lineToRelative(4.0f, 4.0f)
                        pathBuilder.lineTo(16.0f, 12.0f)
                        pathBuilder.close()
                        // All the subpaths above go in as one path node list with the single solid
                        // fill.
                        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, fill)
                        icon = builder.build()
                        SecurityUpdateIconHolder.cached = icon
                    }
                    // The icon gets a fixed content description and no modifier.
                    IconLabel.icon(icon, "Обновление безопасности", null, 0L, composer, 0x30, 12)
                    // The label text is fixed; most parameters are passed as null, zero or false,
                    // and the trailing masks tell TextLabel which of them to treat as defaults.
                    TextLabel.text("Предоставить разрешение", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // Same skip rule as kind 8: the body runs unless changed and 0x11 equals 16.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Build the icon once and cache it.
                    var icon = CameraIconHolder.cached
                    // Built and cached the same way as the icon in kind 8, but stored in
                    // CameraIconHolder.
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Outlined.Camera", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                        val emptyPath = EmptyPathList.nodes
                        val fill = SolidBrush(Color2.defaultFill)
                        val pathBuilder6 = PathBuilder(1)
                        pathBuilder6.moveTo(14.25f, 2.26f)
                        pathBuilder6.lineToRelative(-0.08f, -0.04f)
                        pathBuilder6.lineToRelative(-0.01f, 0.02f)
                        pathBuilder6.curveTo(13.46f, 2.09f, 12.74f, 2.0f, 12.0f, 2.0f)
                        pathBuilder6.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        pathBuilder6.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        pathBuilder6.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        pathBuilder6.curveToRelative(0.0f, -4.75f, -3.31f, -8.72f, -7.75f, -9.74f)
                        pathBuilder6.close()
                        pathBuilder6.moveTo(19.41f, 9.0f)
                        pathBuilder6.horizontalLineToRelative(-7.99f)
                        pathBuilder6.lineToRelative(2.71f, -4.7f)
                        pathBuilder6.curveToRelative(2.4f, 0.66f, 4.35f, 2.42f, 5.28f, 4.7f)
                        pathBuilder6.close()
                        pathBuilder6.moveTo(13.1f, 4.08f)
                        pathBuilder6.lineTo(10.27f, 9.0f)
                        pathBuilder6.lineToRelative(-1.15f, 2.0f)
                        pathBuilder6.lineTo(6.4f, 6.3f)
                        pathBuilder6.curveTo(7.84f, 4.88f, 9.82f, 4.0f, 12.0f, 4.0f)
                        pathBuilder6.curveToRelative(0.37f, 0.0f, 0.74f, 0.03f, 1.1f, 0.08f)
                        pathBuilder6.close()
                        pathBuilder6.moveTo(5.7f, 7.09f)
                        pathBuilder6.lineTo(8.54f, 12.0f)
                        pathBuilder6.lineToRelative(1.15f, 2.0f)
                        pathBuilder6.lineTo(4.26f, 14.0f)
                        pathBuilder6.curveTo(4.1f, 13.36f, 4.0f, 12.69f, 4.0f, 12.0f)
                        pathBuilder6.curveToRelative(0.0f, -1.85f, 0.64f, -3.55f, 1.7f, -4.91f)
                        pathBuilder6.close()
                        pathBuilder6.moveTo(4.59f, 15.0f)
                        pathBuilder6.horizontalLineToRelative(7.98f)
                        pathBuilder6.lineToRelative(-2.71f, 4.7f)
                        pathBuilder6.curveToRelative(-2.4f, -0.67f, -4.34f, -2.42f, -5.27f, -4.7f)
                        pathBuilder6.close()
                        pathBuilder6.moveTo(10.9f, 19.91f)
                        pathBuilder6.lineTo(14.89f, 13.0f)
                        pathBuilder6.lineToRelative(2.72f, 4.7f)
                        pathBuilder6.curveTo(16.16f, 19.12f, 14.18f, 20.0f, 12.0f, 20.0f)
                        pathBuilder6.curveToRelative(-0.38f, 0.0f, -0.74f, -0.04f, -1.1f, -0.09f)
                        pathBuilder6.close()
                        pathBuilder6.moveTo(18.3f, 16.91f)
                        pathBuilder6.lineToRelative(-4.0f, -6.91f)
                        pathBuilder6.horizontalLineToRelative(5.43f)
                        pathBuilder6.curveToRelative(0.17f, 0.64f, 0.27f, 1.31f, 0.27f, 2.0f)
                        pathBuilder6.curveToRelative(0.0f, 1.85f, -0.64f, 3.55f, -1.7f, 4.91f)
                        pathBuilder6.close()
                        ImageVectorBuilder.addPath(builder, pathBuilder6.nodes, fill)
                        icon = builder.build()
                        CameraIconHolder.cached = icon
                    }
                    // End padding of 8 dp keeps the icon apart from the label drawn after it.
                    IconLabel.icon(icon, "Камера фото", ModifierCompanion.padding(end = 8.dp), 0L, composer, 432, 8)
                    // Reads the current Typography from the ThemeLocal composition local, so the
                    // label follows the theme's labelLarge style.
                    val labelStyle = (composer.consume(ThemeLocal.local) as Typography).labelLarge
                    // Unlike kind 8, a text style is passed here, and the final mask differs to
                    // match.
                    TextLabel.text("Сфотографировать", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 6, 0, 65534)
                } else {
                    // When skipped, neither the icon cache nor the typography lookup is touched.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
