package app.toast

import u2.*
import app.theme.AppTheme

internal class ToastContentColorFunction : (Toast2, u2.r_2, Int) -> o3.s_2 {
    override fun invoke(toast: Toast2, composer: u2.r_2, changed: Int): o3.s_2 {

        composer.W(-1835736686)

        // The Normal style's content color is always used, whatever toast.type is.
        val color = AppTheme.colorPalette(composer).forStyle(ToastStyle.Normal).contentColor
        composer.q(false)
        return o3.s_2(color)
    }
}
