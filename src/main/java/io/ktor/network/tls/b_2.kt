package io.ktor.network.tls

import app.formfield.FileItemAdapter
import app.formfield.FileItemViewHolder
import app.formfield.FormFieldFileItem
import app.button.MessageCurrentUserRequest
import app.cards.CardManager
import app.formui.addTo
import app.ui.components.SwitchLambda
import app.ui6.ActionLambda
import app.ui6.UserRequestMessagesFragment
import app.ui6.subscribeBoth
import addresses.FormSectionBuilder
import app.serializers.GxCardAddress
import app.util2.MoneyFormatter
import cart.GAdvertising
import money.Money
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope

/**
 * An R8-merged one-argument lambda: [kind] picks the body, [a] and [b] are what it captured.
 * Kind 21: the answer of the "delete attachment?" dialog of a form file row (ClickDispatcher
 * case 12), with the row's holder and file.
 * Kind 29: the user request chosen for UserRequestMessagesFragment (its sticky
 * MessageCurrentUserRequest), with the fragment and the app's CardManager.
 * Kind 12: the form group of a SIMPLE address pack (bt.FormLambda case 7), with the pack and its
 * total. Kind 25: the action that opens a paying agent's advertising (app.cards.FormBuilder2), with
 * the advertising and the agent.
 * Kind 27: the completion handler of a Recomposer copy's runner job (app.chart.CallbackDispatcher
 * kind 17), with the recomposer and the effect job's cause; the argument is the runner job's cause.
 * Kind 28: the PIN unlock dialog's onComplete (app.form2.FormFieldComposeLambda kind 4), with the
 * activity and its SecureFragment; the argument is the PIN that passed.
 * The other kind its callers build (15) gets its body from its owner.
 */
class b_2(private val kind: Int, private val a: Any?, private val b: Any?) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            12 -> {
                val group = arg as GxFormContainerScope.GroupScope
                val pack = a as GxCardAddress
                val total = b as Money
                // Like an ADDRESS pack's header (FormSectionBuilder mode 4), then the pack's total.
                group.header(init = FormSectionBuilder(pack, 4))
                group.label(MoneyFormatter.format(total, true, "\u20bd"))
            }
            25 -> {
                val action = arg as GxFormFieldActionScope.Action
                val advertising = a as GAdvertising
                action.open = advertising.url
            }
            27 -> {
                val recomposer = a as uistate.Recomposer
                val cause = b as Throwable?
                val runnerJobCause = arg as Throwable?
                // As in Recomposer: the effect job's cause is kept as the close cause, with the
                // runner's own failure (not a cancellation) added to it as suppressed.
                synchronized(recomposer.lock) {
                    recomposer.closeCause = cause?.apply {
                        if (runnerJobCause != null && runnerJobCause !is kotlinx.coroutines.CancellationException) {
                            addSuppressed(runnerJobCause)
                        }
                    }
                    recomposer.stateFlow.value = androidx.compose.runtime.Recomposer.State.ShutDown
                }
            }
            28 -> {
                // The check passed: the unlocked path (stamp the unlock time, go back, prepare
                // the content).
                app.ui6.ActivityBackFunction(a as androidx.fragment.app.FragmentActivity, b as app.ui6.SecureFragment, 1).invoke()
            }
            21 -> {
                val holder = a as FileItemViewHolder
                val item = b as FormFieldFileItem
                // Only OK (true) deletes; cancel (false) and a back press (null) keep the file.
                if (arg == true) {
                    val adapter = holder.bindingAdapter as FileItemAdapter
                    adapter.items.remove(item)
                    // The field keeps the remaining files as "name,id;name,id;...".
                    adapter.selectedForm?.value = adapter.items.joinToString(";") { "${it.name},${it.id}" }
                    adapter.notifyDataSetChanged()
                    adapter.onEmpty(item, holder.itemView)
                }
            }
            29 -> {
                val fragment = a as UserRequestMessagesFragment
                val appComponent = b as CardManager
                val message = arg as MessageCurrentUserRequest
                // The chosen request becomes the one shown; its messages are then loaded and go
                // into the list through SwitchLambda case 12.
                fragment.requestHolder = message.userRequestItem
                fragment.messagesView?.item = message.userRequestItem // the footer sends on this request
                val activity = fragment.activity ?: return
                appComponent.repository
                    .requestWithUser(null, ActionLambda(0, appComponent.accountData, message))
                    .subscribeBoth(SwitchLambda(fragment, message.userRequestItem.userRequest, activity, 12))
                    .addTo(fragment.takePauseDisposables())
            }
            else -> throw IllegalArgumentException("b_2: no body for kind $kind")
        }
    }
}
