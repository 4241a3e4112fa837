package app.functions

/** Adapts a function of the given [arity] to a frame callback (app.barcode.ResumableTask case 17: FunctionAdapter(1, FrameActions.none)). */
class FunctionAdapter(private val arity: Int, private val function: (Long) -> Unit) : (Long) -> Any? {
    override fun invoke(frameTimeNanos: Long): Any? = function(frameTimeNanos)
}
