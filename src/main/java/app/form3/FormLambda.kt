/*
 * Dispatches on the constructor's integer to one of several bodies: configuring a JsonBuilder,
 * parsing a String into an Int, enum or Boolean, adding an element to a serial descriptor builder,
 * or filling a form DSL scope. The argument must be the type that the chosen case casts to, or the
 * call throws ClassCastException. Cases 23, 28 and else nest content by building new FormLambda
 * and FormBlock instances with fixed indexes and invoking them on the inner scope. The suppression
 * lets the code reach the internal IntSerializer and LongSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.form3

import addresses.FormBlock
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as FormReceiver
import kotlinx.serialization.json.JsonBuilder
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxLabelDirection
import ru.sellenex.api.form.GxLabelTextAlign
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer

/** Shared lambda for JSON setup, value parsers, serial descriptors and form DSL blocks, picked by [caseIndex]. */
class `FormLambda`(val caseIndex: Int) : Function1<Any, Any?> {
    /**
     * Any index outside 0..28 falls to the else branch, so 29 and -1 both build the same group.
     */
    override fun invoke(input: Any): Any? = when (caseIndex) {
        // Decoding ignores unknown JSON keys, and encoding leaves out properties that hold their
        // default values.
        0 -> (input as JsonBuilder).run {
 ignoreUnknownKeys = true 
 encodeDefaults = false 
 Unit
 }
        1 -> (input as String).toIntOrNull()
        // For example, "12" gives 12 and "abc" gives 54, whereas cases 1, 6, 7 and 8 return null
        // for "abc".
        2 -> (input as String).toIntOrNull() ?: 54
        // valueOf throws for any string that is not an exact constant name, and runCatching turns
        // that into null.
        3 -> kotlin.runCatching{(input as String).let{GxLabelDirection.valueOf(it)}}.getOrNull()
        4 -> kotlin.runCatching{(input as String).let{GxLabelTextAlign.valueOf(it)}}.getOrNull()
        // Returns false only for "", so " " counts as present.
        5 -> (input as String).isNotEmpty()
        6 -> (input as String).toIntOrNull()
        7 -> (input as String).toIntOrNull()
        8 -> (input as String).toIntOrNull()
        9 -> (input as String).isNotEmpty()
        // Returns true for every String, but a non-String argument still fails the cast.
        10 -> (input as String).let{true}
        11 -> (input as String).isNotEmpty()
        12 -> (input as FormReceiver).run {
 // Each call appends one element with no annotations, so the order in which callers run cases 12
 // to 14 sets the element indexes.
 element("days", IntSerializer.descriptor, listOf())
 Unit
 }
        13 -> (input as FormReceiver).run {
 element("months", IntSerializer.descriptor, listOf())
 Unit
 }
        14 -> (input as FormReceiver).run {
 element("nanoseconds", LongSerializer.descriptor, listOf())
 Unit
 }
        15 -> (input as GxFormFieldStaticScope.Label).run {
 icon = "Info"
 route = "info"
 Unit }
        16 -> (input as GxFormFieldStaticScope.Label).run {
 icon = "HomeWork"
 route = "info"
 Unit }
        // Cases 17 and 18 set the same header and action properties inline that cases 20, 21 and
        // 22 set when invoked separately.
        17 -> (input as GxFormContainerScope.LineScope).run {
 style = GxLineStyle.CENTERED
 header("8836.48 р.") {
 desc = "оплатить до 10 числа" }
 Unit
 }
        18 -> (input as GxFormContainerScope.LineScope).run {
 style = GxLineStyle.CENTERED
 action("Оплатить") {
 actionFilling = GxActionFilling.FILLED
 }
 action(" Счетчики") {
 actionFilling = GxActionFilling.OUTLINED 
 }
 Unit
 }
        19 -> (input as GxFormContainerScope.GroupScope).run {
 label("Информация о счетах") { icon = "Info"
 route = "info" }
 label("Оплата дополнительных услуг") { icon = "HomeWork"
 route = "info" }
 Unit
 }
        20 -> (input as GxFormFieldStaticScope.Header).run { desc = "оплатить до 10 числа"
 Unit }
        21 -> (input as GxFormFieldActionScope.Action).run {
 actionFilling = GxActionFilling.FILLED
 Unit }
        22 -> (input as GxFormFieldActionScope.Action).run {
 actionFilling = GxActionFilling.OUTLINED 
 Unit
 }
        23 -> (input as GxFormScope.FullScope).run {
 // Each group gets a new id from createId(), and the group scope is passed on, so index 29 reaches
 // the else branch.
 group(createId()) { FormLambda(28).invoke(this) }
 group(createId()) { FormLambda(29).invoke(this) }
 Unit
 }
        24 -> (input as GxFormFieldStaticScope.Label).run {
 route =	"AbonentNavigation.METERS.route"
 name = "Показания"
 valueIcon = "ElectricMeter"
 desc = """Показания счетчиков актуальны"""
 lines = 3
 Unit
 }
        25 -> (input as GxFormFieldStaticScope.Label).run {
 route = "AbonentNavigation.PAYMENT.route"
 name = "O\u043f\u043b\u0430\u0442\u0430"
 value = "0.00р"
 desc = "Указана текущая задолженность"
 lines = 3
 Unit
 }
        26 -> (input as GxFormFieldStaticScope.Label).run {
 route = " AbonentNavigation.EVENTS.route"
 icon = "Notifications"
 desc = """Настроить и посмотреть события"""
 with(GxDslExtensions) {
 // setParam comes from the GxDslExtensions scope and takes its values as strings.
 field.setParam(GxFormParamKeyField.EDIT_LINES, "2")
 field.setParam(GxFormParamKeyField.BADGE, "12")
 }
 Unit
 }
        27 -> (input as GxFormFieldStaticScope.Label).run {
 route = " AbonentNavigation.REQUESTS.route"
 icon = "SupportAgent"
 with(GxDslExtensions) { field.setParam(GxFormParamKeyField.EDIT_LINES, "2") }
 desc = "Написать обращения"
 Unit }
        28 -> (input as GxFormContainerScope.GroupScope).run {
 // Cases 28 and else share FormBlock indexes 0 to 6, and each index fills exactly one child.
 header("Мой адрес") { FormBlock(0).invoke(this) }
 label("Сведения об объекте") { FormBlock(1).invoke(this) }
 line(createId()) { FormBlock(2).invoke(this) }
 Unit
 }
        else -> (input as GxFormContainerScope.GroupScope).run {
 label("Оплата дополнительных услуг") { FormBlock(3).invoke(this) }
 label("Анализ финансов") { FormBlock(4).invoke(this) }
 label("История") { FormBlock(5).invoke(this) }
 line(createId()) { FormBlock(6).invoke(this) }
 Unit
 }
    }
}
