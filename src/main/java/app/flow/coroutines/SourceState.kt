package app.flow.coroutines

// Named only by the uncalled case 4 of app.form.ValueCollector (a copy of a data store's
// "load unless loaded" step): ChequeSource (declared in ChequeSource.kt) is read through its state.

interface SourceState {
    /** The current state; a LoadedSource once the data is loaded. */
    fun current(): Any?
}
