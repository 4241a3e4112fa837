/*
 * Serves as one suspend (Any?) -> Unit for several UI and account actions, each chosen by the
 * constructor through a kind code. The stored flag and target are unpacked in invoke. Kind 0
 * passes the flag to a callback. Kind 1 reads its argument as CommonApi and either removes the
 * account or logs the device out. Kind 2 hides a notifier. Kind 3 gets its Boolean from the call
 * itself and switches the host activity between drawer icon and back button.
 */
package app.events

import android.content.Context
import app.CommonApi
import dispatch.MainDispatchNotifier
import ru.sellenex.android.app.ui.HostFragmentActivity

class UiActionCoroutine private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any?
) : suspend (Any?) -> Unit {

    /**
     * Kind 3 ignores the stored flag; only the activity is kept.
     */
    constructor(context: Context) : this(3, false, context)

    /** The compiled lambda's form: the context and its (unused) continuation. */
    constructor(context: Context, completion: kotlin.coroutines.Continuation<*>?) : this(context)

    constructor(onHeroLinkSubclick: (Boolean) -> Unit, flag: Boolean) : this(0, flag, onHeroLinkSubclick)

    constructor(flag: Boolean) : this(1, flag, null)

    constructor(flag: Boolean, query: MainDispatchNotifier) : this(2, flag, query)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val onHeroLinkSubclick = target as (Boolean) -> Unit
                onHeroLinkSubclick.invoke(flag)
            }

            1 -> {
                // Unlike kinds 0 and 2, this kind needs a CommonApi argument; any other value
                // throws on the cast.
                val event = param as CommonApi
                // A true flag removes the account, while false only logs the device out.
                if (flag) {
                    event.iRpcMobile.removeAccount(null)
                } else {
                    event.iRpcMobile.deviceLogout()
                }
            }

            2 -> {
                // With a false flag this kind does nothing, and target is never cast.
                if (flag) {
                    val query = target as MainDispatchNotifier
                    query.visible.setValue(false)
                }
            }

            else -> {
                // Here the flag arrives as the argument, not through the constructor
                val showDrawer = param as Boolean
                val visibility = target as HostFragmentActivity
                if (showDrawer) {
                    visibility.showDrawerIcon()
                } else {
                    visibility.showBackButton()
                }
            }
        }
    }
}
