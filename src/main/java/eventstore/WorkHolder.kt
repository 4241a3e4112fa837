package eventstore

/** Named only by the uncalled else-mode of app.card.WrappedCallback.execute: a work initializer's event store [e] and scheduler [q]. */
interface WorkHolder {
    val e: Any?
    val q: Any?
}
