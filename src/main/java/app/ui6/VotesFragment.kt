/*
 * A votes screen behind the SecureFragment check. Once content is allowed, prepareContent
 * redirects on the main thread to PIN_LOCK_VOTES via the default EventBus.
 */
package app.ui6

import android.content.Context
import app.button.ScreenState
import app.dialog2.UiHelper
import app.button.MessageHelper
import org.greenrobot.eventbus.EventBus

class VotesFragment : SecureFragment() {

    override val title = "Голосования"
    override val state = ScreenState.VOTES

    override fun prepareContent(context: Context) {
        UiHelper.runOnMainThread {
            MessageHelper.navigate(EventBus.getDefault(), ScreenState.PIN_LOCK_VOTES, null)
        }
    }


}
