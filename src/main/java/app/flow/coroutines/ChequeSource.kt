package app.flow.coroutines

// Named only by the uncalled case 3 of app.session.RpcCallLambda (a store's read under its file
// lock: a failing read becomes an ErrorResult carrying the store's current version).

/** A store whose data is read, with or without holding its file lock. */
abstract class ChequeSource {
    /** Its current state (read by the uncalled case 4 of ValueCollector). */
    abstract val state: SourceState
    abstract suspend fun load(locked: Boolean): LoadResult
    abstract fun statusSource(): StatusSource
}

/** Where the store's version comes from. */
interface StatusSource {
    fun code(): Int
}

/** What a read gave. */
abstract class LoadResult

/** A read that failed, with the version it was made at. */
class ErrorResult(val code: Int, val error: Throwable) : LoadResult()
