package u

import android.os.Looper
import androidx.lifecycle.MutableLiveData

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** BiometricPrompt.AuthenticationResult: [a] the crypto object, [b] the authentication type. */
class l(@JvmField val a: Any?, @JvmField val b: Int)

/** BiometricViewModel: the flags, authenticators and result data the prompt callbacks read. */
abstract class p_2 {
    abstract val l: Boolean
    abstract val m: Boolean
    abstract val q: Int
    abstract var r: MutableLiveData<l>?
    abstract fun a(event: v.c_2)

    companion object {
        /** updateValue: set on the main thread, posted from any other. */
        @JvmStatic
        fun <T> f(data: MutableLiveData<T>?, value: T) {
            if (data == null) return
            if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
        }
    }
}
