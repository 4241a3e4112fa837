package app.flow.coroutines

/*
 * Stand-in for androidx.datastore's read states (DataStore is not served): the names are the ones
 * the app's collectors (app.flow.SwitchingFlowCollector kind 8) use.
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
