package e6

import androidx.core.view.WindowInsetsCompat

// WindowInsetsCompat under its R8 name, with the members the copied insets listener uses.

/** The insets' implementation: [Impl.c] consumes the system window insets. */
val WindowInsetsCompat.a: Impl get() = Impl(this)

class Impl(private val insets: WindowInsetsCompat) {
    fun c(): WindowInsetsCompat = insets.consumeSystemWindowInsets()
}
