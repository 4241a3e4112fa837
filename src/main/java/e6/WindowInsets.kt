package e6

import androidx.core.view.WindowInsetsCompat

// What the copied insets listener reads from WindowInsetsCompat under an R8 name.

/** The insets' implementation: [Impl.c] consumes the system window insets. */
val WindowInsetsCompat.a: Impl get() = Impl(this)

class Impl(private val insets: WindowInsetsCompat) {
    fun c(): WindowInsetsCompat = insets.consumeSystemWindowInsets()
}
