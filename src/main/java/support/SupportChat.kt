package support

/**
 * The support chat's listeners (androidx.lifecycle.r_2 case 22 registers one per signed-in
 * session); each is called when the chat has news for it.
 */
object SupportChat {
    val listeners: MutableList<() -> Unit> = ArrayList()

    @JvmStatic
    fun register(listeners: MutableList<() -> Unit>, listener: () -> Unit) {
        synchronized(listeners) { listeners.add(listener) }
    }
}
