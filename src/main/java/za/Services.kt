package za

import android.os.IBinder

/** A client whose [i] gives its service proxy. */
interface c_2 {
    fun i(): Any?
}

/** The service proxy. */
class a_2(binder: IBinder, token: String) : ib.a_2(binder, token)
