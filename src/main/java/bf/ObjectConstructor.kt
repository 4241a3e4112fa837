package bf

// Named only by the uncalled cases 22-28 (d) of app.actions.ActionHandler.

// Gson is not on the class path: the two members app.actions.ActionHandler's copied Gson cases use.

/** Gson's ObjectConstructor: [d] returns a new, empty instance on each call. */
interface p_2 {
    fun d(): Any
}

/**
 * Gson's LinkedTreeMap: keys iterate in insertion order; with [allowNullValues] false a null value
 * is refused.
 */
class o_2(private val allowNullValues: Boolean) : LinkedHashMap<Any?, Any?>() {
    override fun put(key: Any?, value: Any?): Any? {
        if (value == null && !allowNullValues) throw NullPointerException("value == null")
        return super.put(key, value)
    }
}
