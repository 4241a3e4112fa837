package app.nav

import app.chat.ui.Endpoint

/** KoalaPlot's animated slice computation (DeferredAction mode 3): the work is the endpoints'. */
object Interpolation {
    fun interpolate(values: List<*>, fraction: Float, start: Endpoint, end: Endpoint): Any? =
        start.interpolate(values, fraction, end)
}
