package app.format

/**
 * Named only by LazyValueFactory cases 27-29: the block that appends a format's parts to a
 * builder ([kind] 5, 6 or 7). Its parts are not known, so it appends nothing.
 */
class FormatBlock(private val kind: Int) : (Any) -> Any? {
    override fun invoke(builder: Any): Any? = Unit
}
