/*
 * One function object serves three roles chosen by kind, and keeps its inputs in untyped owner,
 * data and extra fields that invoke casts back for each kind. Kind 0 receives the full form scope
 * and registers a footer built by a kind 1 copy of itself. Kind 1 fills that footer group with
 * either agent selection or payment buttons, chosen by the builder's state. The second constructor
 * always makes kind 2, which checks typed text and passes it to the field's date or plain input
 * handler.
 */
package app.belrera

import app.form2.FormFieldViewModel
import cart.GAgent
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm
import app.runtime.GxResult
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormScope

// kind 0: подвал формы, 1: содержимое подвала, 2: обработка ввода текста в поле
@OptIn(ExperimentalMaterial3Api::class)
internal class FormBuilderLambda : Function1<Any?, Unit> {
    /**
     * Only 0 and 1 have their own branches; any other value falls into the text-input branch,
     * which expects the second constructor's field, type and date state.
     */
    private val kind: Int
    /**
     * For kinds 0 and 1 this holds the PayFormBuilder, data holds the agent list and extra holds
     * the pay-sum result; for kind 2 they hold the field, its type and the DatePickerState.
     */
    private val owner: Any?
    private val data: Any?
    private val extra: Any?
    private val isReadOnly: Boolean
    private val isRequired: Boolean

    /**
     * Used for kinds 0 and 1, with kind passed in explicitly so kind 0 can create its kind 1
     * child.
     */
    constructor(
        builder: PayFormBuilder,
        allAgents: List<*>,
        paySumm: GxResult<*>,
        isReadOnly: Boolean,
        isRequired: Boolean,
        kind: Int,
    ) {
        this.kind = kind
        owner = builder
        data = allAgents
        extra = paySumm
        this.isReadOnly = isReadOnly
        this.isRequired = isRequired
    }

    /**
     * Always builds the text-input role; type and options may be null.
     */
    constructor(
        isReadOnly: Boolean,
        field: FormFieldViewModel,
        isRequired: Boolean,
        type: GxFormFieldType?,
        options: DatePickerState?,
    ) {
        kind = 2
        this.isReadOnly = isReadOnly
        owner = field
        this.isRequired = isRequired
        data = type
        extra = options
    }

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val builder = owner as PayFormBuilder
                val allAgents = data as List<*>
                val paySumm = extra as GxResult<*>
                val scope = arg as GxFormScope.FullScope
                // The footer gets a fresh instance with the same inputs and kind 1, so the footer
                // content is built only when the scope calls it with its group scope.
                scope.footer(FormBuilderLambda(builder, allAgents, paySumm, isReadOnly, isRequired, 1))
            }
            1 -> {
                val builder = owner as PayFormBuilder
                // These casts are unchecked because of erasure, so a list of another element type
                // fails only when its elements are read.
                @Suppress("UNCHECKED_CAST")
                val allAgents = data as List<GAgent>
                @Suppress("UNCHECKED_CAST")
                val paySumm = extra as GxResult<PaySumm>
                val scope = arg as GxFormContainerScope.GroupScope
                // An authorized sum; the agent groups; formId is the picked agent's id (the current pan);
                // a changed form waits for its recalculation ("Далее") before it can be paid.
                val payEnabled = builder.isAuthorized()
                @Suppress("UNCHECKED_CAST")
                val selected = builder.getAgents() as List<List<Int>>
                val formId = builder.service.currentPan
                val mode = builder.getRequestState()
                val canSave = builder.isAgentSelectable()
                // While the agent picker is shown it takes the place of the payment buttons,
                // whatever the request state is.
                if (builder.agentSelectShown) {
                    PaymentFormSections.addAgentSelection(scope, formId, allAgents, selected)
                } else {
                    // Mode ordinals map to addPaymentButtons flags. 1 sets the fourth flag, and 2 also
                    // sets the tenth. 3 sets the third flag instead. 4 draws nothing. 5 turns off
                    // pay and save, sets the eighth flag and ignores isRequired.
                    when (mode.ordinal) {
                        // Mode 0 is the base case, with every optional flag false.
                        0 -> PaymentFormSections.addPaymentButtons(
                            scope, payEnabled, false, false, isReadOnly, canSave, paySumm, false,
                            builder.recurrent, false, isRequired, formId, allAgents, selected
                        )
                        1 -> PaymentFormSections.addPaymentButtons(
                            scope, payEnabled, false, true, isReadOnly, canSave, paySumm, false,
                            builder.recurrent, false, isRequired, formId, allAgents, selected
                        )
                        2 -> PaymentFormSections.addPaymentButtons(
                            scope, payEnabled, false, true, isReadOnly, canSave, paySumm, false,
                            builder.recurrent, true, isRequired, formId, allAgents, selected
                        )
                        3 -> PaymentFormSections.addPaymentButtons(
                            scope, payEnabled, true, false, isReadOnly, canSave, paySumm, false,
                            builder.recurrent, false, isRequired, formId, allAgents, selected
                        )
                        // The footer group is left empty in this state.
                        4 -> {}
                        5 -> PaymentFormSections.addPaymentButtons(
                            scope, false, false, true, isReadOnly, false, paySumm, true,
                            builder.recurrent, false, false, formId, allAgents, selected
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                val field = owner as FormFieldViewModel
                // A null type, like any type other than DATE, goes to plain onInput below.
                val type = data as GxFormFieldType?
                val options = extra as DatePickerState?
                val text = arg as String
                // Text typed into a read-only field, or text that fails isValidInput, is dropped
                // without changing the field.
                if (!isReadOnly && field.isValidInput(text, isRequired)) {
                    // Date fields go through onDateInput only when options are present; otherwise
                    // onInput stores the text as is.
                    if (type == GxFormFieldType.DATE && options != null) {
                        // For example, a DATE field with a DatePickerState sends its text here
                        // together with that state.
                        field.onDateInput(text, options)
                    } else {
                        field.onInput(text)
                    }
                }
            }
        }
    }
}
