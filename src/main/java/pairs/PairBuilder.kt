package pairs

/** Named only by the uncalled modes of app.card.WrappedCallback.apply(first, second): builds a pair. */
interface PairBuilder : (Any?, Any?) -> Any?
