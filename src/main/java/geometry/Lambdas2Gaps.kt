package geometry

/** Offset (x and y packed in a Long) under the name app.render.StateSetterLambda uses. */
typealias PackedOffset = androidx.compose.ui.geometry.Offset
