package plot

/** Named only by the uncalled case 5 of app.ui2.SwitchLambda: a data point of a plot. */
interface PlotPoint

/** Named only by the uncalled case 5 of app.ui2.SwitchLambda: maps a point to an offset (packed) in a plot of the packed size. */
interface PlotProjection {
    fun toOffset(point: PlotPoint, size: Long): Long
}
