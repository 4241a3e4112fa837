package app.chartstyle

/** Named only by the uncalled case 4 of app.ui2.KeyPredicate: a chart's style. */
interface ChartStyle
