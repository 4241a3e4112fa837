package foundation

/** What columnMeasurePolicy gives (the real ColumnMeasurePolicy is internal to Compose). */
typealias ColumnMeasurePolicy = androidx.compose.ui.layout.MeasurePolicy

/** Named only by the default case of app.layout.ComposeContentLambda: the scope it hands its content. */
object ContentScope {
    val instance: Any external get
}
