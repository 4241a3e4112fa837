/*
 * A ConstraintLayout built for a HostFragmentActivity that exposes the messages reached through
 * the card manager's presenter and sync manager, and on construction adds the compose view of an
 * ItemListBinding with no items and content wrapping HostContent bound to this layout.
 */
package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import app.card.ItemListBinding
import app.util2.AppComponent
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.app.api.messages.IAsyncGxMessages

class ComposeHostLayout(context: HostFragmentActivity) : ConstraintLayout(context, null, 0) {
    val messages: IAsyncGxMessages = AppComponent.cardManager(context).presenter.syncManager.messages

    init {
        val content = c3.s_2(HostContent(this, 0), true, 628568617)
        addView(ItemListBinding(context, emptyList(), content).composeView)
    }
}
