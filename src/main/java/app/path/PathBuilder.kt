package app.path

/** Compose's vector PathBuilder. */
typealias PathBuilder = androidx.compose.ui.graphics.vector.PathBuilder

/** The lowered form passes the synthetic default mask of PathBuilder's constructor; it is unused. */
@Suppress("UNUSED_PARAMETER")
fun PathBuilder(defaults: Int): PathBuilder = androidx.compose.ui.graphics.vector.PathBuilder()
