package app.flow.coroutines

/*
 * androidx.datastore's read states, which the served library keeps internal: the names are the ones
 * the app's copied collector (app.flow.SwitchingFlowCollector kind 8) uses.
 */

/** A DataStore read state. */
sealed class l0_2

/** Not read yet. */
class c0_2 : l0_2()

/** The data that was read, in [b]. */
class c_2(val b: Any?) : l0_2()

/** Reading failed with [b]; a later read may succeed. */
class n0_2(val b: Throwable) : l0_2()

/** The store is closed for good because of [b]. */
class f0_2(val b: Throwable) : l0_2()
