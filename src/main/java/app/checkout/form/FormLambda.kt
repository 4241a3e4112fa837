/*
 * Holds fifteen small callbacks in one class, each chosen by the integer given at construction.
 * Branch 0 maps a network state to a delay in milliseconds. Branch 1 tweaks a CBOR encoder setup.
 * Branches 2 to 11 set up a form through the Gx form builder scopes: a centered line with a cart
 * button, payment and template actions, and a sum header. Each caller must pass an argument of the
 * type its branch expects, because every branch casts its input before use.
 */
package app.checkout.form

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.cbor.CborBuilder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.network2.NetworkState
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

// Each branch is a separate lambda body, selected by [branch].
@OptIn(ExperimentalSerializationApi::class)
class FormLambda(
    val branch: Int
) : Function1<Any?, Any?> {

    /**
     * The owner argument is accepted and then dropped, so only the branch number is kept.
     */
    constructor(owner: Any?, branch: Int) : this(branch)

    /**
     * If the argument is not of the type the branch casts to, a ClassCastException is thrown
     * before any field is set. Branches other than 0 return Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (branch) {
            0 -> {
                // The when is exhaustive over NetworkState, so it needs no else. For example,
                // OFFLINE yields 800 and CONNECTING yields 400.
                return when (p1 as NetworkState) {
                    NetworkState.UNINITIALIZED, NetworkState.UNKNOWN -> 0L
                    NetworkState.OFFLINE, NetworkState.UNAVAILABLE -> 800L
                    NetworkState.CONNECTING -> 400L
                    NetworkState.ONLINE, NetworkState.AVAILABLE -> 500L
                }
            }

            1 -> {
                p1 as CborBuilder
                // Turning off definite-length encoding makes the CBOR encoder write collections
                // and objects with indefinite-length headers.
                p1.useDefiniteLengthEncoding = false
                return Unit
            }

            2 -> {
                // Only the cast runs here, so a wrong scope type fails and nothing is configured.
                p1 as GxFormScope.FullScope
                return Unit
            }

            3 -> {
                p1 as GxFormContainerScope.LineScope
                p1.style = GxLineStyle.CENTERED
                // The nested block configures the new action in the same way as branch 8, with the
                // same id and FILLED filling.
                p1.action("Сохранить в корзину") {
                    id = "ACTION_TO_CART"
                    actionFilling = GxActionFilling.FILLED
                }
                return Unit
            }

            4 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.id = "ACTION_AGENT_PAY"
                return Unit
            }

            5 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                // The only difference from branch 4 is that this pay action is disabled and keeps
                // the same id.
                p1.enabled = false
                p1.id = "ACTION_AGENT_PAY"
                return Unit
            }

            6 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionStyle = GxActionStyle.CIRCLE
                p1.actionFilling = GxActionFilling.OUTLINED
                p1.icon = "BookmarkAdd"
                p1.enabled = false
                // This is a disabled outlined circle button that shows the BookmarkAdd icon.
                p1.id = "ACTION_TEMPLATE"
                return Unit
            }

            7 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.id = "ACTION_CALC"
                return Unit
            }

            8 -> {
                p1 as GxFormFieldActionScope.Action
                p1.id = "ACTION_TO_CART"
                p1.actionFilling = GxActionFilling.FILLED
                return Unit
            }

            9 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.id = "ACTION_DONE"
                return Unit
            }

            10 -> {
                p1 as GxFormFieldActionScope.Action
                p1.actionFilling = GxActionFilling.FILLED
                p1.actionType = GxActionType.PAY
                p1.icon = "Payments"
                // A pay action with the Payments icon, under its own id so it is told apart from
                // the plain agent pay action.
                p1.id = "ACTION_AGENT_SELECT_SHOW"
                return Unit
            }

            11 -> {
                p1 as GxFormFieldStaticScope.Header
                // Only the id is set; the header's text and other properties come from elsewhere.
                p1.id = "HEADER_PAY_SUMM_ID"
                return Unit
            }

            // 12–14: the descriptors of kotlinx-datetime's DayBased, MonthBased and TimeBased units
            // (app.serializers.LazyDefinitionFactory cases 11–13).
            12 -> {
                (p1 as ClassSerialDescriptorBuilder).element("days", Int.serializer().descriptor)
                return Unit
            }

            13 -> {
                (p1 as ClassSerialDescriptorBuilder).element("months", Int.serializer().descriptor)
                return Unit
            }

            14 -> {
                (p1 as ClassSerialDescriptorBuilder).element("nanoseconds", Long.serializer().descriptor)
                return Unit
            }

            else -> {
                // Any branch outside 0 to 14 fails on the first call, not at construction.
                throw IllegalArgumentException("FormLambda: no branch $branch")
            }
        }
    }
}
