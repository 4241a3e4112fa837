package futures

/** A step that maps a value to the next future (app.card.WrappedCallback's PendingSurface mode). */
interface FutureFunction {
    fun apply(value: Any): Any
}
