package app.form3

import androidx.fragment.app.Fragment
import app.cards.CardManager
import app.checkout.form.ActivityNavigator
import app.ui6.MeterHolder
import meters.MeterItem
import ru.sellenex.android.app.ui.HostFragmentActivity

// What UiActionCoroutine's cases 4 (show a fragment) and 6 (send a recognised reading) call.

/** Case 4 tells the navigator which screen was shown; what it keeps of it is not known (nothing here). */
@Suppress("UNUSED_PARAMETER")
fun ActivityNavigator.Companion.track(fragment: Fragment) {
}

/** Case 4: the host's menu is rebuilt for the screen now shown. */
fun HostFragmentActivity.refreshState() = invalidateOptionsMenu()

/** Case 4, when the transaction cannot be committed: the session ends and the login screen opens. */
fun CardManager.reset() = resetSession()

/** The meter or counter the holder was made for (case 6 reads a MeterItem). */
val MeterHolder.item: Any
    get() = source

/** Case 6: the meter's group (the account its provider keeps it under). */
val MeterItem.providerId: String
    get() = groupId

/** Case 6: the meter's own id within the group. */
val MeterItem.accountNumber: String
    get() = id

/** Case 6: the meter's decimals, which the recognised reading is stored with (RecordBuilder's MeterLookup.toDecimal). */
val MeterItem.meterIndex: Int
    get() = point
