package app.registry

/**
 * Keeps the last instance registered under each kind (FormMessaging registers itself as kind 3 on
 * construction), held weakly so a registered view model can still be collected.
 */
object Registry {
    private val instances = HashMap<Int, java.lang.ref.WeakReference<Any>>()

    @JvmStatic
    @Synchronized
    fun register(kind: Int, instance: Any) {
        instances[kind] = java.lang.ref.WeakReference(instance)
    }
}
