package options

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

object OptionKeys {
    @JvmField
    val MAX_SIZE: Any = Any()
}
