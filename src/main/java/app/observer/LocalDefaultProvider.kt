/*
 * Supplies fallback values chosen by index: 0 to 2 call CompositionLocals.missingLocal with a
 * local's name, 3 gives false, and any other index gives null. The companion keeps one shared
 * instance for each index, all with arity 0.
 */
package app.observer

import kotlin.jvm.internal.Lambda

internal class LocalDefaultProvider(arity: Int, private val index: Int) : Lambda<Any?>(arity), Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> CompositionLocals.missingLocal("LocalUriHandler")
        1 -> CompositionLocals.missingLocal("LocalViewConfiguration")
        2 -> CompositionLocals.missingLocal("LocalWindowInfo")
        3 -> false
        else -> null
    }

    companion object {
        val UriHandler = LocalDefaultProvider(0, 0)
        val ViewConfiguration = LocalDefaultProvider(0, 1)
        val WindowInfo = LocalDefaultProvider(0, 2)
        val Disabled =
            LocalDefaultProvider(0, 3)
        val Absent = LocalDefaultProvider(0, 4)
    }
}
