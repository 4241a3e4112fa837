package app.toast

/** A factory lambda ([kind] 10: a memory cache, 11: a cache keyer); what it builds is left to its caller. */
class t_2(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
