package callbacks

/** A callback that gets one value (app.card.WrappedCallback forwards values to it). */
interface ResultLambda : (Any?) -> Any?
