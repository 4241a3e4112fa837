/*
 * Lists the messages of a user request in a recycler view and adds a ContextBoundWrapper to the
 * footer. On host attach it empties the list and loads the current user request over the event
 * bus, with a handler built by b_2 from this fragment and the app component. A MessageChooseFiles
 * event for the held request shows any error and sends the chosen file ids to the repository as
 * attachments. The fragment is registered on EventBus from onCreate to onDestroy.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.button.MessageChooseFiles
import app.button.MessageCurrentUserRequest
import app.button.MessageHelper
import app.button.ScreenState
import app.dialog2.UiHelper
import app.form.RecyclerFragment
import app.requests.model.RequestAdapter
import app.requests.model.UserRequestItem
import app.toast.SwitchSupplier
import app.ui.components.SwitchLambda
import app.util2.AppComponent
import app.formui.addTo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.dsl.AttachmentLambda

class UserRequestMessagesFragment : RecyclerFragment() {

    var requestHolder: UserRequestItem? = null
    var messagesView: ContextBoundWrapper? = null;

    override fun hasOptions(): Boolean = true
    override val isMenuSuppressed: Boolean = false
    override val state: ScreenState get() = ScreenState.USER_REQUEST_MESSAGES
    override val title: String get() = "Сообщения"

    override fun getRefreshAction(): () -> Unit = refreshAction as () -> Unit

    /**
     * There is one adapter per fragment instance, and it outlives view recreation, so
     * onHostAttached clears it before each load.
     */
    private val adapterData = RequestAdapter(
            false
    )

    /** The messages list's adapter, for the callbacks that fill it. */
    val messagesAdapter: RequestAdapter get() = adapterData

    private val refreshAction = SwitchSupplier(7)

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.onCreateContent(inflater, container, savedInstanceState)

        // With no container, the wrapper is not created and messagesView stays null.
        container?.run {
            messagesView = ContextBoundWrapper(
                    this@UserRequestMessagesFragment,
                    context
            ).also {
                fragmentFooter.addView(it)
            }
        }

        recyclerView?.run {
            adapter = adapterData
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
    }

    override fun onHostAttached(activity: HostFragmentActivity) {
        super.onHostAttached(activity)

        adapterData.setItems(emptyList())

        MessageHelper.loadAsync(
                EventBus.getDefault(),
                MessageCurrentUserRequest::class.java,
                io.ktor.network.tls.b_2(
                        29,
                        this@UserRequestMessagesFragment,
                        AppComponent.get(activity)
                )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageChooseFiles) {
        // Each of these returns drops the event: no activity, no current pan, no held request, or
        // a holder without a user request.
        val activity = getActivity() ?: return
        val appComponent = AppComponent.get(activity)
        val pani = appComponent.currentPan ?: return
        val holder = requestHolder ?: return
        val userRequest = holder.userRequest
        val requesti = userRequest ?: return
        val ids = requesti.id
        if (ids != event.id) {
            // do not handle it
        } else {
            // handle it
            val throwable = event.throwable
            // An error does not stop processing, so any files listed in the same event are still
            // attached.
            if (throwable != null) {
                UiHelper.createErrorDialog(activity, throwable).show()
            }

            val list = event.list
            // Each element must be a Pair, or the cast throws. Its second value is kept as text
            // and nulls are dropped, so [(a, u1), (b, null)] gives [u1], and a null list gives
            // none.
            val uuids = list?.mapNotNull {
                (it as Pair<*, *>).second?.toString()
            }.orEmpty()

            // With no ids, no request is made.
            if (uuids.isNotEmpty()) {

                appComponent
                        .repository
                        .requestWithUser(
                                null,
                                AttachmentLambda(2, pani, ids, uuids)
                        ).let {
                            // A SwitchLambda with case 12 is passed to subscribeBoth, and the
                            // subscription is collected in takePauseDisposables().
                            it.subscribeBoth(
                                    SwitchLambda(
                                            this,
                                            requesti,
                                            activity,
                                            12
                                    )
                            ).addTo(takePauseDisposables())
                        }
            }

        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        @Suppress("unused")
        const val STATE_DEFAULT = 0
    }
}
