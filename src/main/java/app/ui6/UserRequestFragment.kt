/*
 * Shows one user request. The fragment is registered on EventBus from onCreate to onDestroy, so it
 * stays subscribed across view recreations. onCreateView requires four views, builds a
 * ConnectionHolder, and blanks the request item. It then asks MessageHelper.loadAsync for a
 * MessageCurrentUserRequest, which FragmentEventCallback(this, 29) handles. Requests posted later
 * reach onMessage on the main thread and go through the same callback.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.button.MessageCurrentUserRequest
import app.button.MessageHelper
import app.button.ScreenState
import app.callbacks.FragmentEventCallback
import app.card.ActionClickListener
import org.greenrobot.eventbus.EventBus
import app.form.BaseFragment
import app.holders.ConnectionHolder
import app.bindings.ScanSession
import app.util2.ViewLookup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.telrotec.mobile.R
import ru.sellenex.android.yapay.ui.Ux

class UserRequestFragment : BaseFragment() {
    /**
     * Set only after all four required views are found; stays null if onCreateView throws.
     */
    var binding: ConnectionHolder? = null

    override val title: String
        get() = "Обращение"

    override val state: ScreenState?
        get() = ScreenState.USER_REQUEST

    override val isAvailable: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.user_request_layout, container, false)
        // The views are checked in this order: close button, messages button, actions layout, item
        // layout. id tracks the current one, so the exception names the first missing view. The
        // first three are only checked, not kept.
        var id = R.id.user_request_action_close
        if ((ViewLookup.findChild(R.id.user_request_action_close, view) as Button?) != null) {
            id = R.id.user_request_action_messages
            if ((ViewLookup.findChild(R.id.user_request_action_messages, view) as Button?) != null) {
                id = R.id.user_request_actions_layout
                if ((ViewLookup.findChild(R.id.user_request_actions_layout, view) as ConstraintLayout?) != null) {
                    id = R.id.user_request_item_layout
                    val view1 = ViewLookup.findChild(R.id.user_request_item_layout, view)
                    if (view1 != null) {
                        val item = ScanSession.bind(view1)
                        val binding1 = ConnectionHolder(1, view as ConstraintLayout, item).also { binding = it }
                        // Placeholder state before a request is bound: text fields empty, action
                        // layout shown, attachment action hidden.
                        binding1.userRequestItemLayout.let {
                            it.nameText.text = ""
                            Ux.show(it.actionLayout)
                            it.descriptionText.text = ""
                            it.dateText.text = ""
                            it.statusText.text = ""
                            Ux.gone(it.attachmentAction)
                            it.noText.text = ""
                        }

                        EventBus.getDefault().let { eventBus ->
                            MessageHelper.loadAsync(eventBus, MessageCurrentUserRequest::class.java, FragmentEventCallback(this, 29))
                        }
                        item.actionLayout.setOnClickListener(ActionClickListener(3))
                        return binding1.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** A request posted while the screen is open is shown in its place. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(message: MessageCurrentUserRequest) = FragmentEventCallback(this, 29).invoke(message)

    override fun onDestroy() {
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // destroyed fragment and keep delivering to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
