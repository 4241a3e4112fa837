/*
 * Shows one request action as a header card above a recycler list and fills that card from a
 * MessageRAction. onCreate registers the fragment with the default EventBus and onDestroy
 * unregisters it. onCreateContent inflates the header, collects its views into an ActionViews,
 * wires the contact click handlers, then asks MessageHelper for a MessageRAction and binds it.
 * bindRequest clears the card, starts two zipped requests, and fills the icon, description and
 * contact rows. It stores the bound state in the contacts root tag, and the click handlers read
 * that tag back.
 */
package app.ui6

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.e1_2

import app.detailcard.RequestCallback
import bt.FormLambda
import app.ui.click.ClickDispatcher

import com.telrotec.mobile.R

import app.form.RecyclerFragment

import app.requests.model.RequestActionState
import app.requests.model.RequestAdapter

import layouts.ContactsHolder

import lambdas.IndexedAction

import app.observers.ObserverWrapper

import androidx.viewbinding.ViewBindings
import app.util2.AppComponent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.formui.addTo
import app.formui.markLastItem

import app.items.ItemAdapter

import org.greenrobot.eventbus.ThreadMode

import app.dialog2.UiHelper
import app.dialog2.showMessage

import app.format.toLines

import ru.sellenex.android.app.ui.presentation.action.ActionsWidget
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.android.yapay.ui.UxCoil

import app.button.MessageEvent
import app.button.MessageRAction
import app.button.MessageReloadUserRequests
import app.button.ScreenState
import app.button.MessageHelper

import app.ui5.IndexedFunction

import views.ActionViews

class UserRequestsFragment : RecyclerFragment() {
    override var title = "Обслуживание"

    /** Named only by the uncalled last case of app.functions.CaseDispatcher. */
    var onInvoice: Any? = null
    override val state = ScreenState.USER_REQUESTS
    override val isBackEnabled = true

    /**
     * Stays null until onCreateContent runs; every event handler checks it, so events delivered
     * before the view exists are dropped.
     */
    var binding: ActionViews? = null
    /**
     * Attached to the recycler in onCreateContent and emptied by each non-null bindRequest before
     * new data arrives.
     */
    val adapter = RequestAdapter(true)

    override val isMenuSuppressed: Boolean = false

    override fun onCreateContent(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val headerContainer = fragmentHeader
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // item root rather than fragmentHeader.
        val view = layoutInflater.inflate(R.layout.invoice_action_item, headerContainer, false)
        headerContainer.addView(view)
        // Looks up the header views, failing the way a generated view binding does
        val actions = ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_actions) as ActionsWidget?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_actions))
        // The result is discarded; the lookup only makes a missing card id fail here instead of
        // later.
        ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_card)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_card))
        val contactsView = ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_contacts_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_contacts_layout))
        // An unchecked cast, so a contacts view of any other type throws ClassCastException.
        val layout = contactsView as ConstraintLayout
        val contactsImage = ViewBindings.findChildViewById<View>(contactsView, R.id.user_request_contacts_image) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + contactsView.resources.getResourceName(R.id.user_request_contacts_image))
        val contactsImage2 = ViewBindings.findChildViewById<View>(contactsView, R.id.user_request_contacts_image2) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + contactsView.resources.getResourceName(R.id.user_request_contacts_image2))
        val contactsName = ViewBindings.findChildViewById<View>(contactsView, R.id.user_request_contacts_name) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contactsView.resources.getResourceName(R.id.user_request_contacts_name))
        val contactsName2 = ViewBindings.findChildViewById<View>(contactsView, R.id.user_request_contacts_name2) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contactsView.resources.getResourceName(R.id.user_request_contacts_name2))
        val contacts = ContactsHolder().apply {
            this.root = layout
            this.userRequestContacts = layout
            this.userRequestContactsImage = contactsImage
            this.userRequestContactsImage2 = contactsImage2
            this.userRequestContactsName = contactsName
            this.userRequestContactsName2 = contactsName2
        }
        val description = ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_desc) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_desc))
        val image = ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_image) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_image))
        val imageState = ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_image_state) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_image_state))
        // Like the card lookup, this only checks that the layout id exists.
        ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_layout))
        val name = ViewBindings.findChildViewById<View>(view, R.id.invoice_action_item_name) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.invoice_action_item_name))

        // The header root must be a FrameLayout, or this cast throws.
        val p = ActionViews(view as FrameLayout, actions, contacts, description, image, imageState, name)
        imageState.setOnClickListener(ClickDispatcher(p, 16))
        // The name and image of each contact row share one handler, so tapping either does the
        // same thing.
        contactsName2.setOnClickListener { openContactWebsite() }
        contactsImage2.setOnClickListener { openContactWebsite() }
        contactsName.setOnClickListener { callEmergencyContact(it) }
        contactsImage.setOnClickListener { callEmergencyContact(it) }
        // The callback captures p directly, so it does not depend on binding having been assigned
        // on the next line.
        MessageHelper.loadAsync(EventBus.getDefault(), MessageRAction::class.java) { bindRequest(p, it) }
        binding = p
        // When recyclerView is null the adapter is simply not attached.
        recyclerView?.adapter = adapter
    }

    /**
     * Resets the card first, so a null message leaves it with empty texts and no actions.
     */
    fun bindRequest(p: ActionViews, message: MessageRAction?) {
        p.description.text = null
        p.name.text = null
        p.actions.apply {
            this.adapter.items.apply {
                clear()
            }
            this.adapter.notifyDataSetChanged()
            requestLayout()
        }
        if (message != null) {
            val rs = message.action
            val root = p.root
            val imageState = p.imageState
            val image = p.image
            val contacts = p.contacts
            val userRequestContacts = contacts.userRequestContacts
            val repository = AppComponent.get(root.context)
            // Clears the list before the new requests complete, so rows from a previously bound
            // request are not shown meanwhile.
            adapter.setItems(emptyList())
            val action = rs.action
            title = action.name
            val source1 = repository.repository.requestWithUser(null, e1_2(repository, rs, this, 26))
            val client = repository.repository
            // With no current pan, an empty string is sent instead.
            val pan = repository.currentPan ?: ""
            val source2 = client.requestWithUser(null, FormLambda(19, pan, action.invoiceId, action.id, this))
            // zipWith emits only after both sources have emitted, combining one result from each.
            val resultValue = source1.zipWith(source2, RxFunctionAdapter(IndexedFunction<Any?>(15), 11))
            val observer = ObserverWrapper(RxFunctionAdapter(RequestCallback(21, this, p), 12), 1)
            resultValue.subscribe(observer)
            // The subscription is tracked with the fragment's other disposables from
            // takePauseDisposables().
            observer.addTo(takePauseDisposables())

            val urlIcon: String? = action.provider.urlIcon
            // The same null-or-empty test is reused below to choose the second contact image's
            // source.
            if (!urlIcon.isNullOrEmpty()) {
                with(UxCoil) { image.loadCustom(urlIcon) }
                Ux.show(image)
            } else {
                Ux.gone(image)
            }
            // union keeps the first occurrence of each line in order. For example, description
            // lines A and B plus provider name B give "A\nB". A null provider name adds nothing.
            p.description.text = toLines(action.description)
                .union(listOfNotNull(action.provider.name))
                .joinToString("\n")

            val url: String? = action.provider.contact?.url
            // Only the scheme and host of the contact site are shown
            val url2: String? = if (!url.isNullOrEmpty()) {
                try {
                    Uri.parse(url).let { uri ->
                        "${uri.scheme}://${uri.host}"
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            val emergencyName: String? = action.provider.contact?.emergencyContact?.name
            // The arrow and the contacts layout share one condition, so the up arrow is chosen
            // whenever a contact exists and the down arrow only while both are gone.
            imageState.visibility = if (action.provider.contact != null) View.VISIBLE else View.GONE
            userRequestContacts.visibility = if (action.provider.contact != null) View.VISIBLE else View.GONE
            imageState.setImageResource(
                if (userRequestContacts.visibility == View.VISIBLE) {
                    R.drawable.ic_baseline_keyboard_arrow_up_24
                } else {
                    R.drawable.ic_baseline_keyboard_arrow_down_24
                }
            )
            with(contacts) {
                // The text is set even when url2 is null, but the row is hidden in that case.
                userRequestContactsName2.text = "Дополнительная информация\n$url2"
                if (url2 == null) {
                    Ux.gone(userRequestContactsName2)
                    Ux.gone(userRequestContactsImage2)
                } else {
                    Ux.show(userRequestContactsName2)
                    Ux.show(userRequestContactsImage2)
                    if (!urlIcon.isNullOrEmpty()) {
                        with(UxCoil) { userRequestContactsImage2.loadCustom(urlIcon) }
                    } else {
                        userRequestContactsImage2.setImageResource(R.drawable.ic_baseline_contact_page_24)
                    }
                }
                // The emergency row shows only when the emergency contact has a name; its phones
                // are read later by callEmergencyContact.
                userRequestContactsImage.visibility = if (emergencyName != null) View.VISIBLE else View.GONE
                userRequestContactsName.visibility = if (emergencyName != null) View.VISIBLE else View.GONE
                userRequestContactsName.text = emergencyName
                // The local root (the header FrameLayout) shadows the holder's member here, so
                // this shows the whole card.
                Ux.show(root)
                // This is the holder's root, the contacts layout. Both contact click handlers read
                // this tag and return early when it is missing or of another type.
                this.root?.tag = rs
            }
            // listOfNotNull of a single non-null string yields just that string, so the name is
            // always the account and address line.
            p.name.text = listOfNotNull("\u043b/c: ${action.account}, ${action.address.name}").joinToString("\n")
        }
    }

    override fun getRefreshAction(): (() -> Unit)? = IndexedAction(this, 29)

    /**
     * Does nothing without a bound state or with no phones. One phone passes a "tel:" string to
     * showMessage. Two or more open a list dialog of the phones with a close button, and
     * ViewCallback receives the tapped view.
     */
    fun callEmergencyContact(view: View) {
        val rs = binding?.contacts?.root?.tag as? RequestActionState ?: return
        val phones = rs.action.provider.contact?.emergencyContact?.phones
        if (phones.isNullOrEmpty()) return
        if (phones.size == 1) {
            val phone = "tel:${phones.first()}"
            phone.showMessage(view.context)
            return
        }
        val context = view.context
        UiHelper.createListDialog(
            context,
            true,
            null,
            ItemAdapter(phones.markLastItem(), IndexedFunction(13), IndexedFunction(14)),
            "закрыть",
            ViewCallback(1, view)
        ).show()
    }

    fun openContactWebsite() {
        // Both guards are needed: the tag gives the contact URL and the binding root gives the
        // context.
        val rs = binding?.contacts?.root?.tag as? RequestActionState ?: return
        val context = binding?.root?.context ?: return
        // The full stored URL is passed, not the scheme-and-host form shown in the row.
        rs.action.provider.contact?.url?.let {
            it.showMessage(context)
        }
    }

    /**
     * Reloads the same way as onCreateContent does; before binding exists the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageReloadUserRequests) {
        val p = binding
        if (p != null) {
            MessageHelper.loadAsync(EventBus.getDefault(), MessageRAction::class.java) { bindRequest(p, it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        throw NullPointerException()
    }

    /**
     * Rebinds directly from a posted MessageRAction on the main thread, so repeated events fully
     * replace the card contents each time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageRAction) {
        binding?.let {
            bindRequest(it, event)
        }
    }

    /**
     * Unregisters before the superclass teardown so no further events reach this fragment during
     * destruction.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Registers in onCreate, before the view is built, which is why every handler guards on
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }
}
