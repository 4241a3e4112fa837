/*
 * Routes ServiceConnection callbacks according to [a]. In mode 0, [b] is a p_2. On connect it
 * turns the binder into an i_2, stores it in p_2.g, and saves the Int returned by d(p_2.j, p_2.a)
 * in p_2.f. On disconnect it clears p_2.g. In any other mode, [b] is an hd.o_2, and both callbacks
 * log through its b and post a task through the object returned by its a().
 */
package androidx.room

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

/**
 * Connection to a bound service. In mode 0 it registers [p_2] with the multi-instance
 * invalidation service in another process; in any other mode it hands the events to [hd.o_2].
 */
class o_2(@JvmField val b: Any, @JvmField val a: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        when (a) {
            0 -> {
                val client = b as p_2
                val remote: i_2? = if (service == null) {
                    null
                } else {
                    // A binder in the same process yields its local i_2 directly. Otherwise an h_2
                    // is created that wraps the remote binder.
                    val local = service.queryLocalInterface(i_2.b)
                    if (local != null && local is i_2) {
                        local
                    } else {
                        h_2().also { it.g = service }
                    }
                }
                client.g = remote
                if (remote != null) {
                    try {
                        // On RemoteException the failure is only logged, so p_2.f keeps its
                        // previous value while p_2.g stays set.
                        client.f = remote.d(client.j, client.a)
                    } catch (ex: RemoteException) {
                        Log.w("ROOM", "Cannot register multi-instance invalidation callback", ex)
                    }
                }
            }
            else -> {
                val connection = b as hd.o_2
                connection.b.a("ServiceConnectionImpl.onServiceConnected(%s)", name)
                connection.a().post(hd.n_2(this, service))
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (a) {
            // After this, p_2.g is null until the service connects again.
            0 -> (b as p_2).g = null
            else -> {
                val connection = b as hd.o_2
                connection.b.a("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                connection.a().post(hd.m_2(this, 1))
            }
        }
    }
}
