package graphics

/** Named only by the uncalled case 5 of app.ui2.SwitchLambda: a line plot's path. */
interface LinePath

/** A captured photo (ImageBitmap). */
typealias PhotoBitmap = androidx.compose.ui.graphics.ImageBitmap
