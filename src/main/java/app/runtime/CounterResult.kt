package app.runtime

/** The result of a meter-reading (counter) request. */
typealias CounterResult = GxResult<*>
