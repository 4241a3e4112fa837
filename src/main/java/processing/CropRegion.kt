package processing

/** The node a frame's crop region belongs to: its [processor]. */
class CropRegion(@JvmField val processor: Processor) {
    /** A surface processor: [closed] once released, [scheduled] while a frame is pending. */
    class Processor {
        @JvmField
        var closed = false

        @JvmField
        var scheduled = false
    }
}
