package app.ui4

/** Produces a future for a value (ForwardingHandler's apply for kinds other than 21). */
interface FutureProducer : (Any?) -> Any?
