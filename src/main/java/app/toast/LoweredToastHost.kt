package app.toast

/**
 * Named only by app.util2.ComposeGeometry.rememberScopedTask, which nothing calls: the toaster host
 * of ToastComposables (the lowered sonner-like toaster, left out). It takes the host's arguments
 * (queue, slots, alignment …, composer, changed flags) and draws nothing.
 */
object LoweredToastHost {
    @JvmStatic
    fun ToastHost(queue: ToastQueue, vararg arguments: Any?) {}
}
