package mi

/** A drawer item. */
interface b_2
