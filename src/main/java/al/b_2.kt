package al

import xt.c_2

/** The updater of the singleton holder's loader field ([b]). */
object b_2 {
    @JvmField
    val b = Updater()

    class Updater {
        fun compareAndSet(holder: c_2.Holder, expect: Any?, update: Any?): Boolean = synchronized(holder) {
            if (holder.a !== expect) return false
            holder.a = update
            return true
        }

        fun get(holder: c_2.Holder): Any? = holder.a
    }
}
