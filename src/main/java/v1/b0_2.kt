package v1

import kotlin.jvm.internal.Lambda

/** Function0 over [d]; [c] selects which body runs. */
class b0_2(
    @JvmField val d: h0_2,
    @JvmField val c: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        when (c) {
            0 -> {
                // trySend does not suspend. When s2 is null, nothing is sent.
                d.s2?.trySend(p_2.a)
                return Unit
            }
            else -> return !app.ipc.Z0()
        }
    }
}
