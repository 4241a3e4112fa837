package p1

/** A drawer's state: [e] the count of selectable items. */
class f_2(@JvmField var e: Int)
