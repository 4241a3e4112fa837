/*
 * Packs five unrelated callbacks into one Function1 class. Each constructor stores its arguments
 * in the five captured slots and fixes a mode. invoke then casts the slots back to the types that
 * mode expects before it acts on the argument. Mode 0 builds a poll's vote panel in a list row,
 * mode 1 sends a request when given true, and mode 2 forwards a connection error to Endpoint.k.
 * Mode 3 fills a lazy grid with keypad keys, and any other mode handles a card invoice for a
 * string value. The casts in each branch must match the slot order its constructor writes, or
 * invoke throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.f1_2
import app.button.MessageCurrentExtFinance
import app.callback.IntentServiceHandler
import app.cards.CardManager
import app.form2.ComposeLambda
import app.formui.addTo
import app.fragments.AbonentServiceFragment
import app.items.ItemViewHolder
import app.observers.CallbackObserver
import app.belrera.CartType
import app.requests.model.CallbackAdapter
import app.requests.model.MessageViewHolder
import app.requests.model.UserRequestMessageItem
import app.session.LazyValueFactory
import app.ui.components.SwitchLambda
import app.ui6.ActionLambda
import app.util2.AppComponent
import app.util2.InvoicePaymentUtils
import com.google.android.material.chip.ChipGroup
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import abonent.payment.ExInvoice
import io.ktor.client.engine.cio.Endpoint
import io.ktor.network.sockets.Connection
import io.ktor.network.sockets.SocketAddress
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.CoroutineScope
import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import ru.sellenex.kmp.rpc.urequest.RAttachment
import androidx.compose.runtime.MutableState

// Shared callback; the mode selects which captured values are used and how.
class ActionDispatcher(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val mode: Int
) : Function1<Any?, Any?> {

    /**
     * Mode 0. The arguments are stored as d, e, q1, s, v, so the fourth slot holds s and the fifth
     * holds v, which matches the casts in branch 0.
     */
    constructor(d: Function0<*>, e: Function0<*>, q1: Function0<*>, v: Function1<*, *>, s: Function0<*>) : this(
        d,
        e,
        q1,
        s,
        v,
        0
    )

    /**
     * Mode 3. The arguments are stored as scope, e, q1, s, v: branch 3 reads slot two as the
     * String callback, slots three and four as the two states, and slot five as v.
     */
    constructor(v: Function1<*, *>, d: CoroutineScope, e: Function1<*, *>, q1: MutableState<*>, s: MutableState<*>) : this(
        d,
        e,
        q1,
        s,
        v,
        3
    )

    /**
     * Mode 4, which invoke handles in its else branch; d, e, q1, s and v fill the five slots in
     * that order.
     */
    constructor(fragment: AbonentServiceFragment, d: CartType, e: CardInvoice?, q1: MessageCurrentExtFinance, s: CardManager, v: ActionLambda) : this(d, e, q1, s, v, 4)

    /**
     * Every branch returns Unit except mode 2, which returns whatever Endpoint.k returns; an
     * argument of the wrong type for the mode fails at the cast.
     */
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val d = captured1 as () -> ru.sellenex.kmp.rpc.rpcmobile.Poll?
                val e = captured2 as () -> android.content.Context
                val q1 = captured3 as () -> io.reactivex.disposables.CompositeDisposable
                val s = captured4 as () -> Unit
                val v = captured5 as (MutableList<ru.sellenex.kmp.rpc.rpcmobile.PollDetails>?) -> Unit
                // Mode 0 expects the row's ItemViewHolder as the argument.
                val holder = value as ItemViewHolder

                holder.sign.visibility = View.GONE
                holder.valueText.visibility = View.GONE
                val bottomLayout = holder.bottomLayout
                val context = bottomLayout.context
                val isDarkMode = (context.applicationContext as MobileApplication).isDarkTheme()
                val inflater = LayoutInflater.from(context)
                // The panel is inflated with attachToRoot false, so it takes layout params from
                // bottomLayout and is added explicitly just below; the dark variant is chosen when
                // the application reports a dark theme.
                val view = if (isDarkMode) {
                    inflater.inflate(R.layout.vote_bottom_dark_layout, bottomLayout, false) as ViewGroup
                } else {
                    inflater.inflate(R.layout.vote_bottom_layout, bottomLayout, false) as ViewGroup
                }
                bottomLayout.addView(view)
                // Pin the vote panel to the left, right, top and bottom of the layout
                val constraintSet = ConstraintSet()
                // Cloning copies the current constraints of every child, so applyTo rewrites only
                // the four connections added here and leaves the rest of bottomLayout unchanged.
                constraintSet.clone(bottomLayout)
                // Margins are in pixels: 24 on the left and right, 0 at the top and 16 at the
                // bottom.
                constraintSet.connect(view.id, 1, bottomLayout.id, 1, 24)
                constraintSet.connect(view.id, 2, bottomLayout.id, 2, 24)
                constraintSet.connect(view.id, 3, bottomLayout.id, 3, 0)
                constraintSet.connect(view.id, 4, bottomLayout.id, 4, 16)
                constraintSet.applyTo(bottomLayout)

                view.visibility = View.VISIBLE

                // The search starts at bottomLayout, so it finds the chip group inside the panel
                // just added; with selection required, tapping the checked chip cannot leave the
                // group with no chip checked.
                val chipGroup = bottomLayout.findViewById<ChipGroup>(R.id.chip_group_vote)
                chipGroup.isSelectionRequired = true
                // This change handler and the row click listener below get the same callbacks in
                // the order d, e, q1, v, s, which differs from the slot order.
                chipGroup.setOnCheckedChangeListener(IntentServiceHandler(d, e, q1, v, s))
                bottomLayout.visibility = View.VISIBLE
                val click = PollScreenLambda(d, e, q1, v, s, holder)
                // Replaces the holder's previous click listener with one bound to this poll's
                // callbacks and this holder.
                holder.itemClickListener = click as (Any?) -> Unit
                Unit
            }
            1 -> {
                val button = this.captured1 as android.view.View
                val disposables = this.captured2 as io.reactivex.disposables.CompositeDisposable
                val data = this.captured3 as ru.sellenex.kmp.rpc.urequest.RAttachment
                val holder = this.captured4 as MessageViewHolder
                val item = this.captured5 as UserRequestMessageItem
                // Only true starts the request; false does nothing and still returns Unit.
                if (value as Boolean) {

                    val context = button.context
                    val repository = AppComponent.from(context).repository

                    val event = repository.requestWithUser(null, f1_2(14, button, data))
                    val lambda = SwitchLambda(holder, item, button, 3)
                    val adapter = CallbackAdapter(lambda, 0)
                    val observer = CallbackObserver(adapter, 1)
                    // The result reaches SwitchLambda through the adapter and observer. Adding the
                    // observer to disposables means that disposing the composite also ends this
                    // subscription.
                    event.subscribe(observer)
                    observer.addTo(disposables)
                }
                Unit
            }
            2 -> {
                val inChunk1 = captured1 as ByteReadChannel
                val inChunk2 = captured2 as ByteWriteChannel
                val captured1 = captured3 as Connection
                val captured2 = captured4 as Endpoint
                val captured3 = captured5 as SocketAddress
                // The locals shadow the captured properties only inside this branch; the Throwable
                // argument may be null, and Endpoint.k's result becomes the branch's value.
                Endpoint.k(inChunk1, inChunk2, captured1, captured2, captured3, value as Throwable?)
            }
            3 -> {
                val captured1 = captured1 as CoroutineScope
                val captured2 = captured2 as Function1<String, Unit>
                val captured3 = captured3 as MutableState<*>
                val captured4 = captured4 as MutableState<*>
                val captured5 = captured5 as Function1<*, *>
                val value = value as androidx.compose.foundation.lazy.grid.LazyGridScope
                // Twelve keys in display order: digits 1 to 9, then back, 0 and finger, each
                // becoming one grid cell in that sequence.
                val listOf = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "back", "0", "finger")
                // One grid item per keypad key
                val iterator = listOf.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next() as String
                    // Each key's content gets its key string plus the same callbacks, scope and
                    // two states, so every key shares one pair of states.
                    val composeLambda = ComposeLambda(key, captured5, captured2, captured1, captured3, captured4)
                    val composableLambda = c3.s_2(composeLambda, true, -1317116699)

                    // The item is added with no key, span or content type, so cells are identified
                    // by position; asItemContent passes the content as grid item content.
                    value.item(null, null, null, composableLambda.asItemContent())
                }
                Unit
            }
            else -> {
                val captured1 = captured1 as CartType
                val captured2 = captured2 as CardInvoice?
                val captured3 = captured3 as MessageCurrentExtFinance
                val captured4 = captured4 as CardManager
                val captured5 = captured5 as ActionLambda
                // Any mode other than 0 to 3 reaches this branch and expects a String argument.
                val value = value as String
                var exInvoice: ExInvoice? = null
                val pan = captured4.currentPan
                // Without a current PAN, no invoice is looked up or paid, but the form callback at
                // the end still runs.
                if (pan != null) {
                    // Branches on the cart type's ordinal: 0 and 3 look up the abonent service, 1,
                    // 2, 4 and 5 do nothing, and any other ordinal throws.
                    when (captured1.ordinal) {
                        0 -> exInvoice =
                            AbonentServiceFragment.findAbonentService(value, captured3, captured4)
                        2, 1 -> {}
                        3 -> {
                            exInvoice =
                                AbonentServiceFragment.findAbonentService(value, captured3, captured4)
                            // When no existing invoice is found, one is built from the message's
                            // abonent service and the captured card invoice, given the message's
                            // period as its timeout, and refreshed.
                            if (exInvoice == null) {
                                val invoice = ExInvoice(
                                    listOf(captured3.abonentService),
                                    emptyList(),
                                    captured2
                                )
                                invoice.timeoutMillis = captured3.period
                                invoice.launchRefresh(1)
                                exInvoice = invoice
                            }

                            // Payment starts only when the cart still needs it for this invoice,
                            // and it uses the current PAN.
                            if (InvoicePaymentUtils.needsPayment(captured4.getCart(), exInvoice)) {
                                InvoicePaymentUtils.startCardPayment(captured4.getCart(),
                                    pan,
                                    exInvoice, LazyValueFactory(10)
                                )
                            }
                        }
                        4, 5 -> {}
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Runs for every value, whether or not a PAN was present or a payment started.
                captured5.invoke(GxForm())
                Unit
            }

        }
    }
}

/**
 * A lowered item body (a ComposableLambda) as a lazy grid's item content. A Kotlin `as` to a
 * function type checks its arity, and a ComposableLambda counts as arity 2 (it is a Function2
 * first), so casting it to a receiver content of arity 3 throws.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asItemContent(): T = this as T
