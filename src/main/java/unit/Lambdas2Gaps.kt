package unit

/** IntSize (a width and a height packed in a Long) under the name app.render.StateSetterLambda uses. */
typealias PackedSize = androidx.compose.ui.unit.IntSize
