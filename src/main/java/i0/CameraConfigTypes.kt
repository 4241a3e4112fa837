package i0

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A camera config. */
interface k1_2

/** Config.OptionPriority. */
enum class p0 { ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL }

/** A DeferrableSurface: [b] closes it. */
interface v0_2 {
    fun b()
}

/**
 * MutableOptionsBundle (a Config): [l] inserts an option with its priority, [o] at OPTIONAL
 * priority, [i] retrieves one; [b] makes an empty one.
 */
open class l1_2 : k1_2 {
    private val options = LinkedHashMap<Any?, Any?>()

    fun l(option: Any?, priority: p0, value: Any?) {
        options[option] = value
    }

    fun o(option: Any?, value: Any?) {
        options[option] = value
    }

    fun i(option: Any?): Any? {
        if (!options.containsKey(option)) throw IllegalArgumentException("Option does not exist: $option")
        return options[option]
    }

    companion object {
        @JvmStatic
        fun b(): l1_2 = l1_2()
    }
}
