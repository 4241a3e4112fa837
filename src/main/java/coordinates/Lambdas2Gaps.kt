package coordinates

/** LayoutCoordinates under the name app.render.StateSetterLambda uses. */
typealias NodeCoordinates = androidx.compose.ui.layout.LayoutCoordinates
