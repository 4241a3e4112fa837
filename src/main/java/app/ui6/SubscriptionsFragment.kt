package app.ui6

import app.button.ScreenState
import fragments.AnyFormFragment

/**
 * The subscriptions screen (SUBSCRIPTIONS): a server form opened by link, like CgFormFragment, in
 * its own screen state.
 */
class SubscriptionsFragment : AnyFormFragment() {
    override val state: ScreenState get() = ScreenState.SUBSCRIPTIONS
}
