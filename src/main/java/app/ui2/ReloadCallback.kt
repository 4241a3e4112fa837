package app.ui2

/** The result handler of CardManager.loadCredentials: once the credential request answers, reloads. */
class ReloadCallback(val kind: Int, val onReload: () -> Unit) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        onReload()
        return Unit
    }
}
