/*
 * Builds a payment form from a chain of ReceiptFormAction instances, each a function that
 * configures the form DSL scope it receives according to kind. Kinds 5 and 6 fill a full form and
 * pass a new instance as its head, which adds a group label captioned with the receipt number.
 * That label's init is a third instance that sets the label's value and clipboard. The receipt
 * number and Money context pass unchanged down the chain.
 */
package app.payform

import sdk.repository.actions.RepositoryActionFunction
import app.util2.formatVersion
import app.util2.VersionFormat
import app.util2.randomId
import meters.FormLambdaDispatcher
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import money.Money

// kind selects which part of the payment form this instance builds
class ReceiptFormAction : (Any?) -> Unit {

    /**
     * Kind alone picks the cast, so a scope of another type makes the cast throw
     * ClassCastException.
     */
    override operator fun invoke(scope: Any?) {
        when (kind) {
            // Kind 0, kind 1 and the else branch differ only in the child kind: 0 gives 3, 1 gives
            // 4, and any unlisted kind (for example 7) gives 2.
            0 -> (scope as GxFormContainerScope.GroupScope).label(
                "чек №: $receiptNumber",
                init = ReceiptFormAction(context, receiptNumber, 3)
            )
            1 -> (scope as GxFormContainerScope.GroupScope).label(
                "чек №: $receiptNumber",
                init = ReceiptFormAction(context, receiptNumber, 4)
            )
            2 -> (scope as GxFormFieldStaticScope.Label).apply {
                noBigValue = true
                value = context.formatVersion(true, "р.")
                clipboard = receiptNumber
            }
            // Unlike kinds 2 and 4, the value comes from VersionFormat with 3 instead of
            // context.formatVersion.
            3 -> (scope as GxFormFieldStaticScope.Label).apply {
                noBigValue = true
                value = VersionFormat.formatVersionDefault(context, 3)
                clipboard = receiptNumber
            }
            4 -> (scope as GxFormFieldStaticScope.Label).apply {
                noBigValue = true
                value = context.formatVersion(true, "р.")
                clipboard = receiptNumber
            }
            5 -> (scope as GxFormScope.FullScope).apply {
                title = "Платеж"
                fixed = true
                onCalcEventIds = listOf("ON_CHANGE_PAY_HISTORY_ITEMS")
                skipBackstack = true
                // Kind 5 heads with kind 0, whose label gets kind 3; kind 6 heads with 7, which
                // falls to else and gets kind 2.
                head(ReceiptFormAction(receiptNumber, context, 0))
                label("unp") { RepositoryActionFunction(receiptNumber, 23)(this) }
                line(randomId()) { FormLambdaDispatcher(13)(this) }
            }
            6 -> (scope as GxFormScope.FullScope).apply {
                title = "Платеж"
                fixed = true
                onCalcEventIds = listOf("ON_CHANGE_PAY_HISTORY_ITEMS")
                skipBackstack = true
                head(ReceiptFormAction(receiptNumber, context, 7))
                label("unp") { RepositoryActionFunction(receiptNumber, 27)(this) }
                line(randomId()) { FormLambdaDispatcher(16)(this) }
            }
            else -> (scope as GxFormContainerScope.GroupScope).label(
                "чек №: $receiptNumber",
                init = ReceiptFormAction(context, receiptNumber, 2)
            )
        }
    }

    val kind: Int
    val receiptNumber: String

    val context: Money

    constructor(receiptNumber: String, context: Money, kind: Int) {
        this.kind = kind
        this.receiptNumber = receiptNumber
        this.context = context
    }

    /**
     * Both constructors take the same three values, so argument order at each call picks the
     * overload.
     */
    constructor(context: Money, receiptNumber: String, kind: Int) {
        this.kind = kind
        this.context = context
        this.receiptNumber = receiptNumber
    }
}
