/*
 * Converts between a service's protocol data and the payment form exchanged with the filled-in
 * form. buildPaymentForm reads the form fields into a month code, an amount and an extents map
 * keyed "Extent-<field id>". applyPaymentForm writes such a form back onto the service: the amount
 * goes to the finance entry for the given period, the extents go to the protocol fields, and the
 * prefixed control fields are then applied. buildPayFinance picks the same period's entry for
 * payment, and buildForm assembles the form from a template.
 */
package valridor

import app.serialization2.CLocalDate
import app.datedefaults.DateConstants
import money.Money
import app.util2.addOrUpdateParam
import app.util2.parseMoney
import app.util2.toOneBased
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDsl
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.ApxParam
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import ru.sellenex.kmp.rpc.rpcmobile.PayFinance
import ru.sellenex.kmp.rpc.rpcmobile.PaymentForm

fun applyPaymentForm(
    abonentService: AbonentService,
    paymentFormOut: PaymentForm,
    pos: Int,
) {
    val source = abonentService
    source.finances?.finances?.let { list ->
        val finance = list.firstOrNull { it?.period == pos }
        // Only the first finance whose period equals pos gets the amount; with no match nothing is
        // changed.
        finance?.summ = paymentFormOut.amount
    }
    // Extent values are copied before the prefix pass below, so control fields are judged on the
    // values just submitted.
    source.apxType?.let { protocol ->
        protocol.apxFields?.filterNotNull()?.let {
            for (field in it) {
                // Each protocol field takes its value from the key "Extent-<id>", matching how
                // buildPaymentForm names extents.
                paymentFormOut.extents?.get("Extent-${field.id}")?.let { value -> field.value = value }
            }
        }
        protocol.calendar = paymentFormOut.calendar
        protocol.amount = paymentFormOut.amount
        // FLIST_, FVISIBLE_ and FEDITABLE_ fields set the default value, visibility and
        // editability of the field named after the prefix.
        val apxList = protocol.apxFields.orEmpty().filterNotNull()
        for (field in apxList) {
            val shortName = field.shortName ?: continue
            if (shortName.startsWith("FLIST_")) {
                val targetShort = shortName.removePrefix("FLIST_")
                protocol.apxFields?.firstOrNull { it?.shortName == targetShort }?.apply {
                    defVal = field.value ?: ""
                }
                continue
            }
            if (shortName.startsWith("FVISIBLE_")) {
                val targetShort = shortName.removePrefix("FVISIBLE_")
                // Empty, null or "0" gives "NO"; any other value, such as "1", gives "YES".
                val visibility =
                    if (field.value?.isNotEmpty() == true && field.value != "0") "YES" else "NO"
                protocol.apxFields?.firstOrNull { it?.shortName == targetShort }
                    ?.addOrUpdateParam(ApxParam("VISIBLE", visibility))
                continue
            }
            if (shortName.startsWith("FEDITABLE_")) {
                val targetShort = shortName.removePrefix("FEDITABLE_")
                val editability =
                    if (field.value?.isNotEmpty() == true && field.value != "0") "YES" else "NO"
                protocol.apxFields?.firstOrNull { it?.shortName == targetShort }
                    ?.addOrUpdateParam(ApxParam("EDITABLE", editability))
            }
        }
    }
}

fun buildPayFinance(
    abonentService: AbonentService,
    form: PaymentForm?,
    pos: Int,
): PayFinance {
    // With no entry for pos, the amount falls back to Money.DEFAULT and the guid to null.
    val amount = abonentService.finances?.run {
        finances?.firstOrNull { it?.period == pos }?.summ ?: Money.DEFAULT
    } ?: Money.DEFAULT
    val guid = abonentService.finances?.run {
        finances?.firstOrNull { it?.period == pos }?.guid
    }
    return PayFinance(amount, null, guid, abonentService.guid, form)
}

fun GxForm.buildPaymentForm(
    abonentService: AbonentService,
): PaymentForm {
    // Amount-like fields use a decimal point, so "12,50" becomes "12.50" before parseMoney.
    fun fieldValue(field: GxFormField): String? =
        if (field.type == GxFormFieldType.NUMBER || field.id == "AB_SUM_ID" || field.tag == "AB_MAIN_SUM_TAG") {
            field.value?.replace(',', '.')
        } else {
            field.value
        }

    val fields = this.fields.orEmpty().filterNotNull()
    // The tag takes precedence over the id when both kinds of sum field exist.
    val sumField = fields.firstOrNull { it.tag == "AB_MAIN_SUM_TAG" }
        ?: fields.firstOrNull { it.id == "AB_SUM_ID" }
    val amount = sumField?.let(::fieldValue)?.let(::parseMoney) ?: Money.DEFAULT

    val extents = fields
        .mapNotNull { field ->
            field.id?.let { "Extent-$it" to (fieldValue(field).orEmpty()) }
        }
        .toMap()

    val calendarValue = fields.firstOrNull { it.id == "AB_CALENDAR_ID" }?.value
    // "Задолженность" maps to the fixed debt date instead of being parsed.
    val calendar = when {
        calendarValue.isNullOrEmpty() -> null
        calendarValue == "Задолженность" -> DateConstants.DEBT_DATE
        calendarValue.isEmpty() -> null
        // A value with exactly one space gets " 01" appended, which supplies the first day before
        // parsing.
        calendarValue.split(" ").size == 2 -> CLocalDate.inputFormat.parse("$calendarValue 01")
        else -> CLocalDate.inputFormat.parse(calendarValue)
    }

    // A null list arises when the service has no protocol or fields; the form then carries null
    // extents and applyPaymentForm copies none.
    val allowed = abonentService.apxType?.apxFields?.mapNotNull { field ->
        field?.let { "Extent-${it.id}" }
    }
    val filteredExtents = if (allowed == null) {
        null
    } else {
        extents.filterKeys { it in allowed }
    }

    val calendarInt = calendar?.let {
        // The date is reset to the first of its month, so any day in the same month yields the
        // same period number; without a calendar 300000 is used.
        val formattedDate = CLocalDate(java.time.LocalDate.of(it.year, it.monthValue, 1))
        CLocalDate.periodFormat.format(formattedDate).toInt()
    } ?: 300000

    return PaymentForm(
        calendar = calendarInt,
        amount = amount,
        extents = filteredExtents,
    )
}

fun buildForm(
    abonentService: AbonentService,
    invoice: CardInvoice?,
    balance: Int,
    footer: (Any) -> Any,
): GxForm {
    // The footer callback receives the template's value non-null-asserted.
    val template = ServiceFormBuilder(abonentService, invoice, balance) { footer(it!!) }
    val form = GxDsl.form("AB_FORM_ID", template)
    // Forms built without an explicit version get the default one.
    if (form.formParams?.let { with(GxDslExtensions) { it.getParamByString("VERSION") } } == null) {
        with(GxFormExtension) { form.setParam(GxFormParamKeyForm.VERSION, "1.0.0") }
    }
    return form
}
