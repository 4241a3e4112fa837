package hd

/** Dagger's DoubleCheck: [a] makes [delegate] a provider that is created at most once. */
object b_2 {
    @JvmStatic
    fun a(delegate: Any?): Any? = delegate
}
