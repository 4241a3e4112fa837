package saveable

// Named only by the uncalled cases 5 to 7 of app.ui2.DispatchLambda (the saveable state registry's
// save lambdas).

interface SaveScope

/** The registry's entries as a scatter map: keys and values by slot, metadata 8 slot bytes per Long. */
interface RegistryEntries {
    val keys: Array<Any?>
    val values: Array<Any?>
    val metadata: LongArray
}

interface SaveableRegistry {
    val savedValues: MutableMap<Any?, Any?>
    val entries: RegistryEntries
}

interface RegistryEntry {
    fun performSave(): Map<*, *>
}
