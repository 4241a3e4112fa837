package messages

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

abstract class MessageRActionCallbackResult {
    abstract val callback: ResultCallback
}

abstract class ResultCallback {
    abstract fun result(): Any?
}
