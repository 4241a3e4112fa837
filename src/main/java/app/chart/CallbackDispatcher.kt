/*
 * Routes a single (Any?) -> Any? callback to one of many small handlers, chosen by the kind code
 * and applied to the captured target. invoke flips the bits of kind, so kind n lands on branch
 * -(n+1): kind 0 reaches -1, and the secondary constructor's 26 reaches -27. Each branch casts
 * target and arg to the types it expects, so a mismatched pair throws ClassCastException rather
 * than being skipped. Most branches mutate the argument (descriptor builders, form scopes,
 * preferences, editors) and return Unit. A few return a computed value such as a fraction or a
 * Boolean match.
 */
package app.chart

import android.content.Intent
import android.content.SharedPreferences
import android.widget.TextView

import app.files.AddItem
import app.form6.ActionFileHolder
import app.imaging.ImageSession
import app.runtime.CounterResult
import app.serialization.AnnotatedSerializer
import kotlinx.serialization.builtins.serializer
import serialization.StringSerializer
import app.session.ServiceEvent
import app.session.ServiceGuidFilter
import app.ui6.HomeFragment
import app.ui6.InvoiceAddFragment
import app.ui6.UserRequestFragment
import app.util2.DescriptorFactory
import app.util2.MoneyFormatter

import com.google.firebase.messaging.x_2
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import com.fensanix.sdk.ui.chat.items.MessageEntry
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewModel

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import io.ktor.network.tls.b_2

import java.util.Collections

import kotlinx.coroutines.CancellationException

import money.Money

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import prefs.put

import requests.RequestOptions

import serial.PolymorphicHolder
import kotlinx.serialization.KSerializer
import serial.SerializerHolder

import text.StringConcat

import androidx.core.util.Consumer
import kotlin.Any
import uistate.DismissAnchors
import uistate.DismissState
import uistate.Recomposer
import androidx.compose.runtime.Recomposer.State
import units.PackedSize

import values.ValueWrapper

import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.app.ui.ScanActivity
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.IGxAppScope
import ru.sellenex.api.form.html.GxFormHtmlDsl
import ru.sellenex.api.form.html.GxFormLayout
import ru.sellenex.api.form.html.bodyDiv
import ru.sellenex.api.form.html.elementDiv
import ru.sellenex.api.form.html.styleGridCss
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm
import ru.sellenex.kmp.rpc.rpcmobile.RecurrentAllowedInfo
import ru.sellenex.kmp.rpc.rpcmobile.ServiceToAdd
import ru.sellenex.ml.MRBenchmarkMode
import ru.sellenex.ml.MRDelegate

/**
 * A single function object that runs one of several small callbacks, selected by [kind],
 * against the captured [target].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Ignores the fragment and captures only the text view; kind 26 selects the badge branch
     * (-27), which expects a list of AddItem.
     */
    constructor(homeFragment: HomeFragment, textView: TextView) : this(textView, 26)

    override fun invoke(arg: Any?): Any? {
        // kind.inv() equals -kind - 1, so kinds 0 through 28 map to -1 through -29, and any other
        // kind falls to else.
        when (kind.inv()) {
            -1 -> {
                val chartAxis = target as ChartAxis
                val value = arg as Float
                // Example: view 0..200 and value 50 give 0.25; values outside the view give
                // results below 0 or above 1, since nothing clamps them.
                val viewRange = chartAxis.viewRange
                // Maps a value to its fraction within the current view range
                return (value - viewRange.value.start) / (viewRange.value.endInclusive - viewRange.value.start)
            }

            -2 -> {
                val service = target as ServiceToAdd
                val label = arg as GxFormFieldStaticScope.Label
                label.desc = service.searchTemplate
                val searchTemplate = service.searchTemplate
                // A null searchTemplate leaves desc null and leaves the search segment of the
                // route empty; a template "tv" gives /sg/services/market/list/tv.
                label.route = "/sg/services/market/list/{search}".replace("{search}", searchTemplate ?: "")
                return Unit
            }

            -3 -> {
                val session = target as ImageSession
                val snapshot = arg as MutablePreferences
                val countKey = ImageSession.countKey
                var count = 0L
                // Keeps only today's entry in every set-valued preference and counts the kept ones
                for (entry in snapshot.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as Preferences.Key<*>
                        val set = entry.value as Set<*>
                        val today = session.formatDay(System.currentTimeMillis())
                        if (set.contains(today)) {
                            // A set holding today is shrunk to just today, dropping older days,
                            // while a set without today is removed entirely. Example: three set
                            // preferences, two of them holding today, leave two singleton sets and
                            // count 2.
                            snapshot.put(key, Collections.unmodifiableSet(hashSetOf(today)))
                            count++
                            continue
                        }
                        snapshot.remove(key)
                    }
                }
                // The count key is removed instead of storing 0, so an absent key means no set
                // survived.
                if (count == 0L) {
                    snapshot.remove(countKey)
                } else {
                    snapshot.put(countKey, count)
                }
                return null
            }

            -4 -> {
                return MessageItemViewModel.c(target as AgentRepository, arg as MessageEntry)
            }

            -5 -> {
                val holder = target as SerializerHolder
                val builder = arg as ClassSerialDescriptorBuilder
                val descriptor = holder.first.descriptor
                // Copies the annotations of the first serializer's descriptor; a null descriptor
                // yields an empty list.
                builder.annotations = descriptor?.annotations ?: emptyList()
                return Unit
            }

            -6 -> {
                val holder = target as PolymorphicHolder
                val builder = arg as ClassSerialDescriptorBuilder
                String.serializer()
                // Adds two elements in this order: a type name described as a string, then a value
                // described as an open polymorphic kind named after holder.type's simple name,
                // e.g. kotlinx.serialization.Polymorphic<Foo>, with no type parameters.
                builder.element("type", StringSerializer.descriptor)
                builder.element("value", DescriptorFactory.buildDescriptor("kotlinx.serialization.Polymorphic<" + holder.type.simpleName + ">", PolymorphicKind.OPEN, arrayOf<SerialDescriptor>()))
                builder.annotations = holder.annotations
                return Unit
            }

            -7 -> {
                val holder = target as ActionFileHolder
                // true leaves the screen through the host activity's back handling, which requires
                // the item view's context to be a HostFragmentActivity; false runs refreshAction
                // instead.
                if (arg as Boolean) {
                    val context = holder.itemView.context
                    (context as HostFragmentActivity).onBackPressed()
                } else {
                    (holder.refreshAction as Function0<*>).invoke()
                }
                return Unit
            }

            -8 -> {
                return MediaItemViewModel.h(target as MediaItemViewModel<*>, arg as HistoryMessageEntry)
            }

            -9 -> {
                return IGxAppScope.App.mainPageMissingForm(target as IGxAppScope.App, arg as Map<*, *>)
            }

            -10 -> {
                return bodyDiv(target as GxFormHtmlDsl.Div, arg as GxFormHtmlDsl.Body)
            }

            -11 -> {
                return styleGridCss(target as GxFormLayout, arg as GxFormHtmlDsl.Style)
            }

            -12 -> {
                return elementDiv(target as GxFormHtmlDsl.Element, arg as GxFormHtmlDsl.Div)
            }

            -13 -> {
                val activity = target as ScanActivity
                val success = arg as Boolean
                // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED; only success
                // carries the "success" extra, and the activity finishes either way.
                if (success) {
                    val intent = Intent()
                    intent.putExtra("success", "")
                    activity.setResult(-1, intent)
                } else {
                    activity.setResult(0)
                }
                activity.finish()
                return Unit
            }

            -14 -> {
                val paySumm = target as PaySumm
                val header = arg as GxFormFieldStaticScope.Header
                val zero = Money.ZERO
                header.supplyTextSuccess = true
                header.id = "HEADER_PAY_SUMM_ID"
                header.noBigValue = true
                val summWithCommission = paySumm.summWithCommission
                // The header value is the commission-inclusive sum formatted with the "р." suffix,
                // or null when that sum is absent.
                header.value = if (summWithCommission != null) MoneyFormatter.format(summWithCommission, true, "р.") else null
                var commission = paySumm.commission
                // A missing commission counts as zero, so the comparison below yields no
                // commission line.
                if (commission == null) {
                    commission = zero
                }
                var desc: String? = null
                if (commission.compareTo(zero) > 0) {
                    var formatted: String? = null
                    val commissionValue = paySumm.commission
                    if (commissionValue != null) {
                        formatted = MoneyFormatter.format(commissionValue, true, "р.")
                    }
                    desc = StringConcat.concat("в т.ч. вознаграждение ", formatted)
                }
                // Joining listOfNotNull gives the commission line when commission is above zero
                // and an empty string otherwise, never null.
                header.desc = listOfNotNull(desc).joinToString("\n")
                return Unit
            }

            -15 -> {
                val result = target as CounterResult
                val action = arg as GxFormFieldActionScope.Action
                action.actionFilling = GxActionFilling.FILLED
                action.actionType = GxActionType.PAY
                action.icon = "Payments"
                action.id = "ACTION_AGENT_SELECT_SHOW"
                // The pay action is enabled only while result is not a failure.
                action.enabled = !result.isFailure()
                return Unit
            }

            -16 -> {
                val info = target as RecurrentAllowedInfo
                val action = arg as GxFormFieldActionScope.Action
                action.url = info.setupUrl
                return Unit
            }

            -17 -> {
                ((target as Any) as Consumer<Any?>).accept(arg)
                return Unit
            }

            -18 -> {
                val recomposer = target as Recomposer
                val cause = arg as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed", cause)
                // Holding recomposer.lock makes the effectJob read and the state change one step
                // for other code that takes the same lock. With a running effect job, the
                // recomposer enters ShuttingDown and the job is cancelled with a
                // CancellationException wrapping cause. Pending work is then dropped and a
                // completion handler is registered. With no job, the cancellation is stored as
                // closeCause and the state goes straight to ShutDown.
                synchronized(recomposer.lock) {
                    val job = recomposer.effectJob
                    if (job != null) {
                        recomposer.stateFlow.value = State.ShuttingDown
                        job.cancel(cancellation)
                        recomposer.pendingWork = null
                        job.invokeOnCompletion(b_2(27, recomposer, cause))
                    } else {
                        recomposer.closeCause = cancellation
                        recomposer.stateFlow.value = State.ShutDown
                    }
                }
                return Unit
            }

            -19 -> {
                val options = target as RequestOptions
                if (arg is ValueWrapper) {
                    // Only ValueWrapper arguments get applyFlags(4) before submission; other
                    // values, including null, are submitted unchanged.
                    arg.applyFlags(4)
                }
                options.submit(arg)
                return Unit
            }

            -20 -> {
                val serializer = target as AnnotatedSerializer
                val builder = arg as ClassSerialDescriptorBuilder
                // Replaces the builder's annotations with the serializer's rather than merging
                // them.
                builder.annotations = serializer.annotations
                return Unit
            }

            -21 -> {
                val holder = target as SerializerHolder
                val builder = arg as ClassSerialDescriptorBuilder
                // Element order first, second, third fixes their indices. second and third must be
                // KSerializer<*> instances, otherwise the casts throw.
                builder.element("first", holder.first.descriptor)
                builder.element("second", (holder.second as KSerializer<*>).descriptor)
                builder.element("third", (holder.third as KSerializer<*>).descriptor)
                return Unit
            }

            -22 -> {
                val dismissState = target as DismissState
                // Adds the drag delta to the current offset and clamps at zero: offset 10 with
                // delta -25 becomes 0, and with delta 5 becomes 15.
                dismissState.updateOffset(Math.max(0.0f, dismissState.currentOffset() + (arg as Float)))
                return Unit
            }

            -23 -> {
                // The low 32 bits of the packed size hold the height
                (target as DismissAnchors).updateHeight(((arg as PackedSize).packedValue and 0xffffffffL).toInt())
                return Unit
            }

            -24 -> {
                val messaging = target as x_2
                val sync = arg as IRpcMobileSync
                messaging.T(sync, messaging.q())
                return Unit
            }

            -25 -> {
                val fragment = target as InvoiceAddFragment
                val template = arg as String
                // Replaces the search field's text with the given template.
                fragment.searchInput.setText(template)
                return Unit
            }

            -26 -> {
                val filter = target as ServiceGuidFilter
                val service = arg as AbonentService
                // Acts as a predicate that is true when the service's guid equals the filter's
                // guid.
                return service.guid == filter.guid
            }

            -27 -> {
                val textView = target as TextView
                // A null list throws NullPointerException at the !! below, and its elements are
                // cast unchecked to AddItem.
                val labels = arg as List<*>?
                @Suppress("UNCHECKED_CAST")
                HomeFragment.updateBadge(textView, labels!! as List<AddItem>)
                return Unit
            }

            -28 -> {
                val delegate = target as MRDelegate
                val editor = arg as SharedPreferences.Editor
                // Stores the delegate's toString under app_ml_delegate; nothing here commits or
                // applies the editor.
                editor.putString("app_ml_delegate", delegate.toString())
                return Unit
            }

            -29 -> {
                val mode = target as MRBenchmarkMode
                val editor = arg as SharedPreferences.Editor
                // Stores the benchmark mode's toString under app_ml_mode in the same way.
                editor.putString("app_ml_mode", mode.toString())
                return Unit
            }

            else -> {
                // Any kind not matched above only casts its inputs, throwing ClassCastException on
                // wrong types, and otherwise does nothing.
                target as UserRequestFragment
                arg as ServiceEvent
                return Unit
            }
        }
    }
}
