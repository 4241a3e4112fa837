package app.updates

/** Actions run on a frame: [none] does nothing with the frame time (the loop flushes after it). */
object FrameActions {
    @JvmField
    val none: (Long) -> Unit = {}
}
