package parsing

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** The vector parser's state (w_2 kind 20 starts it at 0). */
class ParserState(val depth: Int)

// Named only by the uncalled cases 1 and 2 of app.functions.CaseDispatcher (kotlinx-datetime's
// parser operations).

abstract class ParserOperation {
    abstract fun expected(): String
}

abstract class PlainStringOperation {
    abstract val string: Any?
}
