package valridor

import app.forms.ProductType
import app.serialization2.CLocalDate
import app.util2.typeLabel
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate
import ru.sellenex.api.form.GxFormExtension.getDecimalLength
import ru.sellenex.api.form.GxFormExtension.getEditLength
import ru.sellenex.api.form.GxFormExtension.getEditLines
import ru.sellenex.api.form.GxFormExtension.getHint
import ru.sellenex.api.form.GxFormExtension.getParam
import ru.sellenex.api.form.GxFormExtension.getUrl
import ru.sellenex.api.form.GxFormExtension.setDecimalLength
import ru.sellenex.api.form.GxFormExtension.setDecimalPoint
import ru.sellenex.api.form.GxFormExtension.setEditLength
import ru.sellenex.api.form.GxFormExtension.setEditLines
import ru.sellenex.api.form.GxFormExtension.setHint
import ru.sellenex.api.form.GxFormExtension.setUrl
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

// The pieces of the service form DSL that ServiceFormBuilder writes as properties.

/** The kind of a service by its abonentServiceType code: 0 invoice, 1 service, 2 template. */
val AbonentService.serviceType: ProductType
    get() = when (abonentServiceType) {
        0 -> ProductType.INVOICE
        1 -> ProductType.SERVICE
        2 -> ProductType.TEMPLATE
        else -> ProductType.SERVICE_FIGHT
    }

/** The kind's display name ("Счёт", "Услуга", "Шаблон"; empty for the others). */
val ProductType.label: String
    get() = typeLabel()

/** A header's second line. */
var GxFormFieldStaticScope.Header.subtitle: String?
    get() = desc
    set(value) {
        desc = value
    }

var GxFormField.decimalLength: String?
    get() = getDecimalLength()?.toString()
    set(value) {
        if (value != null) setDecimalLength(value)
    }

var GxFormField.decimalPoint: String?
    get() = getParam(GxFormParamKeyField.DECIMAL_POINT)
    set(value) {
        if (value != null) setDecimalPoint(value)
    }

var GxFormField.editLength: String?
    get() = getEditLength()?.toString()
    set(value) {
        if (value != null) setEditLength(value)
    }

var GxFormField.editLines: Int?
    get() = getEditLines()
    set(value) {
        if (value != null) setEditLines(value)
    }

var GxFormField.url: String?
    get() = getUrl()
    set(value) {
        if (value != null) setUrl(value)
    }

var GxFormField.hint: String?
    get() = getHint()
    set(value) {
        if (value != null) setHint(value)
    }

/** A month of the payment calendar list, as buildPaymentForm reads it back: "Март 2024". */
fun toCalendarItem(date: LocalDate): String =
    CLocalDate.fullParser.format(CLocalDate(date.toJavaLocalDate())).replaceFirstChar { it.uppercase() }
