/*
 * CardLoader prepares a CardManager for one card and then loads that card over a synchronous RPC
 * handle. It pings, checks files, records the PAN, sets up the account when asked and a session
 * exists, and queues a main-thread task for any pending key. It then fetches the card and stores
 * it as selected. SliderValueRounder snaps slider input to whole numbers, but only while the
 * slider is enabled and not locked.
 */
package app.cards

import android.util.Log
import app.callback.SerialTask
import app.util2.ObjectNames
import app.util2.rootMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.sellenex.kmp.rpc.rpcmobile.Card
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.math.roundToInt

class CardLoader(private val target: CardManager, private val input: String, private val kind: Boolean) :
    (IRpcMobileSync) -> Card? {
    override fun invoke(rpcMobile: IRpcMobileSync): Card? {
        rpcMobile.ping()
        target.presenter.checkFiles()
        // This is set before the fetch, so it still holds the input if getCardByPan throws.
        target.selectedCardPan = input
        if (kind) {
            if (target.session != null) {
                target.repository.setupAccount(rpcMobile)
            }
        }
        target.pendingKey?.let { key ->
            AndroidSchedulers.mainThread().scheduleDirect(SerialTask(12, target, key))
        }
        // Failures here are only logged; the unguarded check above lets its exception propagate.
        runCatching {
            target.presenter.checkFiles()
        }.onSuccess {
            Log.d(ObjectNames.tagOf(target), "filesOk")
        }.onFailure {
            Log.e(ObjectNames.tagOf(target), it.rootMessage, it)
        }

        // A null result is stored in selectedCard as well.
        return rpcMobile.getCardByPan(input).also {
            target.selectedCard = it
        }
    }
}

class SliderValueRounder(
    private val locked: Boolean,
    private val enabled: State<Boolean>,
    private val state: MutableState<Float>,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        if (enabled.value && !locked) {
            // For example, 2.6 becomes 3.0 and 2.4 becomes 2.0.
            state.value = value.roundToInt().toFloat()
        }
    }
}
