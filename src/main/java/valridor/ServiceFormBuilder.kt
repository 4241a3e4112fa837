/*
 * Fills a full form scope with a payment form for one abonent service. It tags the form with the
 * service guid, sets the title, header and any messages, and adds a sum field seeded from the
 * finances entry for the given period. When the apx type asks for it, a month list follows. Each
 * apx field is then turned into a form field by its dataType and params. The footer hands its
 * scope to onFieldChange. Fields are declared in exactly that sequence.
 */
package valridor

import androidx.lifecycle.f1_2
import app.FunctionDispatcher
import app.forms.getBooleanParam
import app.forms.getApxParamValue
import app.forms.isFieldVisible
import app.forms.isOptionEnabled
import kotlinx.datetime.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import ru.sellenex.api.form.GxFormExtension.asSumm
import ru.sellenex.api.form.GxFormExtension.setParamByString
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.dsl.GxFormFieldEditScope
import ru.sellenex.api.form.dsl.GxFormScope
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import money.Money

@OptIn(ExperimentalTime::class)
class ServiceFormBuilder(
    private val service: AbonentService,
    private val invoice: CardInvoice?,
    private val period: Int,
    private val onFieldChange: (Any?) -> Unit
) : (GxFormScope.FullScope) -> Unit {

    override fun invoke(scope: GxFormScope.FullScope) {
        // A missing apx type or field list gives no fields, and null entries are dropped; with no
        // fields the form is not calculable.
        val fields = service.apxType?.apxFields?.filterNotNull() ?: emptyList()

        // The event id and the AB_GUID form param both carry the service guid, e.g. guid g1 gives
        // the event id AB_GUID;g1.
        scope.onCalcEventIds = listOf("AB_GUID;${service.guid}")
        scope.form.setParamByString("AB_GUID", service.guid)

        with(scope) {
            title = service.serviceType.label
            form.calculable = fields.isNotEmpty()

            // Prefers the account, shown as "л.с.: <account>"; an empty or missing account falls
            // back to the service type label, and an empty label leaves the subtitle null.
            val subtitle = (service.abonent?.account
                ?.ifEmpty { null }
                ?.let { "л.с.: $it" }
                ?: service.serviceType.label)
                .ifEmpty { null }

            header(
                name = service.serviceName,
                init = {
                    this.subtitle = subtitle
                }
            )

            // Empty strings are treated like null here and below, so no empty warning or label is
            // added.
            service.formMessage
                ?.ifEmpty { null }
                ?.let { warning(it) }

            service.message
                ?.ifEmpty { null }
                ?.let { label(it) }

            // Takes the summ of the first finances entry whose period equals the constructor's
            // period; no such entry, or no finances at all, gives zero.
            val periodSum = service.finances
                ?.finances
                ?.find { it?.period == period }
                ?.summ
                ?: Money.ZERO
            // A negative balance such as -150 becomes zero, so the sum passed on is never
            // negative.
            val sum = if (periodSum > Money.ZERO) periodSum else Money.ZERO

            // The first apx field flagged MAINSUM, or null if none is; it is passed to the sum
            // initializer together with sum.
            val sumField = fields.find { f ->
                f.getBooleanParam("MAINSUM", false)
            }

            // The form's sum (id AB_SUM_ID, which buildPaymentForm reads): editable only when no
            // apx field is flagged MAINSUM, which then carries the sum itself.
            summ(
                "Сумма",
                init = f1_2(22, sum, sumField) as GxFormFieldEditScope.Sum.() -> Unit
            )

            if (service.apxType?.needCalendar == true) {
                // Month list from six months back up to the month after next
                val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                val first = today.minus(6, DateTimeUnit.MONTH)
                var curr = LocalDate(first.year, first.month.number, 1)
                val last = today.plus(2, DateTimeUnit.MONTH)
                val end = LocalDate(last.year, last.month.number, 1)
                val dates = mutableListOf<String>()

                // The bounds are snapped to the first of the month and the loop includes end, so
                // there are nine entries: six past months, the current month and two ahead.
                while (curr <= end) {
                    dates.add(toCalendarItem(curr))
                    curr = curr.plus(1, DateTimeUnit.MONTH)
                }

                list(
                    values = dates,
                    id = "AB_CALENDAR_ID",
                    init = { field.name = service.serviceName }
                )
            }

            invoice?.warningMessage?.let { warning(it) }

            fields.forEach { f ->
                // Field whose id is referenced by isApxType; not used further
                val discount = fields.find { it.id == f.isApxType?.toLongOrNull() }

                val editable = f.getBooleanParam("EDITABLE", true)
                val mainSum = f.getBooleanParam("MAINSUM", false)

                // The first matching branch wins, so a non-editable field becomes a label whatever
                // its dataType, and a MAINSUM field of type LIST or DATE stays a list or date.
                val field = when {
                    !editable -> label("", init = FieldConfigurer(f))
                    f.dataType == "LIST" -> {
                        // A missing or empty separator defaults to ";", so defVal "a;b;c" gives
                        // three values, and no defVal gives an empty list.
                        val sep = f.sep.takeUnless { it.isNullOrEmpty() } ?: ";"
                        list(values = f.defVal?.split(sep) ?: emptyList(), init = FieldConfigurer(f))
                    }

                    f.dataType == "DATE" -> date("", init = {})
                    mainSum -> summ("", init = FunctionDispatcher(9) as GxFormFieldEditScope.Sum.() -> Unit)
                    f.dataType == "NUMBER" -> when {
                        // PHONE is checked before SNILS, so a NUMBER field flagged with both
                        // becomes a phone field.
                        f.getBooleanParam("PHONE", false) -> phone(
                            "", init = {}
                        )

                        f.getBooleanParam("SNILS", false) -> snils("")

                        else -> number("")
                    }

                    f.dataType == "STRING" -> edit("")

                    else -> label("", init = {})
                }

                with(field) {
                    id = f.id?.toString()
                    // HIDENAME drops the caption here, and FieldConfigurer also uses it to choose
                    // the label's value style.
                    name = f.name.takeIf { _ -> !f.getBooleanParam("HIDENAME", false) }
                    visible = f.isFieldVisible()
                    enabled = f.getBooleanParam("ENABLED", true)
                    optional = f.isOptionEnabled()
                    desc = f.getApxParamValue("DESC")
                    value = f.value

                    f.getApxParamValue("DECIMAL_LENGTH")?.let { decimalLength = it }
                    f.getApxParamValue("DECIMAL_POINT")?.let { decimalPoint = it }
                    f.len?.toInt()?.let { editLength = it.toString() }
                    f.len?.let { editLength = it.toString() }
                    f.getApxParamValue("URL")?.let { url ->
                        if (value == null) value = url
                        this.url = url
                    }

                    f.hint?.let { hint ->
                        if (type == GxFormFieldType.LABEL && desc.isNullOrEmpty()) desc = hint
                        this.hint = hint
                    }

                    if (editable) {
                        // Line count applies only to editable fields; a LINES value that is not an
                        // integer is ignored.
                        f.getApxParamValue("LINES")?.toIntOrNull()?.let { editLines = it }
                    }

                    // SUM or MAINSUM formats the field as a sum, but only when the field is
                    // editable.
                    if ((f.getBooleanParam("SUM", false) || mainSum) && editable) asSumm()
                }
            }

            footer {
                // The footer scope itself is what onFieldChange receives.
                onFieldChange(this)
            }
        }
    }
}
