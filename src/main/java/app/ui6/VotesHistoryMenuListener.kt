/*
 * Menu click listener that navigates to the votes history screen through the default EventBus and
 * consumes the click.
 */
package app.ui6

import android.view.MenuItem
import app.button.MessageHelper
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus

class VotesHistoryMenuListener : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean { MessageHelper.navigate(EventBus.getDefault(), ScreenState.VOTES_HISTORY, null); return true }
}
