package app.flow.coroutines

/** A source that StateCheckLambda (case 5) waits on until it reports itself loaded. */
interface LoadedSource {
    fun isLoaded(): Boolean
}
