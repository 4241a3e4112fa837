/*
 * For any toast, returns the Normal style's content color from the AppTheme palette, wrapped in
 * o3.s_2. The lookup sits between the start and end of a replace group.
 */
package app.toast

import u2.*
import app.theme.AppTheme

internal class ToastContentColorFunction : (Toast2, androidx.compose.runtime.Composer, Int) -> o3.s_2 {
    override fun invoke(toast: Toast2, composer: androidx.compose.runtime.Composer, changed: Int): o3.s_2 {

        composer.startReplaceGroup(-1835736686)

        val color = AppTheme.colorPalette(composer).forStyle(ToastStyle.Normal).contentColor
        composer.endReplaceGroup()
        return o3.s_2(color)
    }
}
