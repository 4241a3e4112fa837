package app.toast2

import app.toast.ToastStyle

/** A toast palette: kind 1 is the light one, any other the dark one (ToastPalettes). */
class ColorPalette(val kind: Int) {
    /** The colours of one toast style. */
    fun forStyle(style: ToastStyle): ToastColors =
        (if (kind == 1) ToastPalettes.LIGHT_COLORS else ToastPalettes.DARK_COLORS)[style] as ToastColors
}
