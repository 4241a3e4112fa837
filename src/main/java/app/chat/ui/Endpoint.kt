package app.chat.ui

/**
 * An end of a pie's angular range in KoalaPlot (the chart library, not served; its copy stays
 * out): it computes the slices for [fraction] of the way from this end to [end].
 */
interface Endpoint {
    fun interpolate(values: List<*>, fraction: Float, end: Endpoint): Any?
}
