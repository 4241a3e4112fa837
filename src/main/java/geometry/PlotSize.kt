package geometry

/** Named only by the uncalled case 5 of app.ui2.SwitchLambda: a plot's size, packed. */
interface PlotSize {
    val packedValue: Long
}
