package gates

/** A gate that is [open] or closed. */
class Gate(@JvmField @Volatile var open: Boolean)
