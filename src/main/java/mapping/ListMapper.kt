package mapping

/**
 * Maps the list of loaded files (app.card.WrappedCallback mode 7, kind 15, for the file chooser of
 * HostFragmentActivity): only the (name, upload id) pairs are kept, so a file that could not be read
 * drops out.
 */
class ListMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as List<*>).filterIsInstance<Pair<*, *>>()
}
