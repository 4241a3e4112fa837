package app.functions

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

/** Case 0: the continuation it starts. */
abstract class AppContinuation {
    companion object {
        @JvmStatic
        external fun start(continuation: AppContinuation): Any?
    }
}

/** Case 3: a long time source's zero reading (kotlin.time.AbstractLongTimeSource's lazy zero). */
abstract class AbstractLongTimeSource {
    companion object {
        @JvmStatic
        external fun a(source: AbstractLongTimeSource): Long
    }
}
