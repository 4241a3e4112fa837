package androidx.room

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import kotlinx.coroutines.launch

/**
 * Binder that receives calls from an on-device invalidation service
 * to notify on an invalidation event.
 */
class n_2(
    @JvmField val g: p_2
) : Binder(), g_2 {
    init {
        // Lets queryLocalInterface in the same process return this object directly.
        attachInterface(this, g_2.a)
    }

    override fun asBinder(): IBinder {
        return this
    }

    // Entry point from the invalidation service to dispatch invalidation events.
    override fun b(tables: Array<String>) {
        with(g) {
            // h has no buffer, so emit may suspend; launching in d keeps the binder thread from
            // blocking.
            d.launch {
                h.emit(tables)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only user call codes (1 to 0xffffff) carry an interface token. System codes such as
        // INTERFACE_TRANSACTION are checked without it.
        if (code in 1..0xffffff) {
            data.enforceInterface(g_2.a)
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply!!.writeString(g_2.a)
                return true
            }

            // the single call transaction: an invalidation event
            1 -> {
                b(data.createStringArray()!!)
                return true
            }

            else -> {
                return super.onTransact(code, data, reply, flags)
            }
        }
    }
}
