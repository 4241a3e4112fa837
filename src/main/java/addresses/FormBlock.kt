/*
 * Configures one element of the form DSL per integer kind: invoke casts its argument to the scope
 * type that the kind expects, then sets properties or adds child elements. Kinds 7 and 15 build
 * whole screens. They nest further FormBlock instances as init callbacks: 7 uses 8, 9 and 10, with
 * 9 using 11 and 12 and 10 using 13 and 14. Kind 15 uses 21 to 25, with 23 using 26 to 29, 24
 * using 16 and 17, 25 using 18, and 27 using 19 and 20. Any kind without a branch falls to else.
 */
package addresses

import app.form3.FormLambda
import app.util2.randomId
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

/**
 * The only state is kind, which is fixed at construction, so one instance always configures the
 * same kind of element.
 */
class FormBlock(val kind: Int) : (Any) -> Unit {

    /**
     * The caller must pass the scope type that the kind casts to; any other type makes the as cast
     * throw ClassCastException.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (p1 as GxFormFieldStaticScope.Header).apply {
                id = "changeAddress"
                // Wrapping the call in with(GxDslExtensions) brings that object's setParam
                // extension into scope so it can be called on the header's field.
                with(GxDslExtensions) { field.setParam(GxFormParamKeyField.HEADER_AS_ACTION, "MoreVert") }
                value = "Примерная обл., г. Примерск, ул Садовая, д 1, кв 1"
            }

            1 -> (p1 as GxFormFieldStaticScope.Label).apply {
                route = "route"
                desc = "Информация о вашем доме"
            }

            2 -> (p1 as GxFormContainerScope.LineScope).apply {
                style = GxLineStyle.FIXED
                // These init callbacks are FormLambda instances with their own kind numbers,
                // unrelated to this class's kinds 24 and 25.
                label(init = { FormLambda(24)(this) })
                label(init = { FormLambda(25)(this) })
            }

            // Kinds 3, 12 and 28 and the else branch all produce the same label with only route
            // set to "info".
            3 -> (p1 as GxFormFieldStaticScope.Label).apply { route = "info" }

            4 -> (p1 as GxFormFieldStaticScope.Label).apply {
                background = GxBackground.PRIMARY
                route = "AbonentNavigation.FINANCES.route"
                icon = "QueryStats"
                desc = "Посмотреть свои ежемесячные траты"
            }

            5 -> (p1 as GxFormFieldStaticScope.Label).apply {
                route = "AbonentNavigation.HISTORY.route"
                desc = "Посмотреть историю оплаты и показаний"
                icon = "History"
            }

            6 -> (p1 as GxFormContainerScope.LineScope).apply {
                style = GxLineStyle.LAZY
                label("События", init = { FormLambda(26)(this) })
                label("Обращения", init = { FormLambda(27)(this) })
            }

            // Groups here are keyed by createId() for the HomeFormBlock group and by randomId()
            // for the others.
            7 -> (p1 as GxFormScope.FullScope).apply {
                // The header text is passed here, while kind 8 fills in its desc, icon, route and
                // flat flag.
                header("+7 900 ****** 00", init = FormBlock(8))
                group(createId(), HomeFormBlock(0))
                group(randomId(), FormBlock(9))
                group(randomId(), FormBlock(10))
            }

            8 -> (p1 as GxFormFieldStaticScope.Header).apply {
                desc = "9900060000000001"
                icon = "Person"
                route = "address.route"
                flat = true
            }

            9 -> (p1 as GxFormContainerScope.GroupScope).apply {
                setCollapsed("Лицевые счета", false)
                line(createId(), FormBlock(11))
                label("Оплата дополнительных услуг", init = FormBlock(12))
            }

            10 -> (p1 as GxFormContainerScope.GroupScope).apply {
                setCollapsed("Уведомления", false)
                label(init = FormBlock(13))
                label(init = FormBlock(14))
            }

            11 -> (p1 as GxFormContainerScope.LineScope).apply {
                // Entries 0 and 1 are read directly, so addressOptionList needs at least two items
                // or an IndexOutOfBoundsException is thrown. The second argument matches the
                // index: 0 selects PossibleValueLabelBlock's first branch, and 1 falls to its
                // else.
                AddressOptions.addressOptionList[0].let { label(it.name, init = PossibleValueLabelBlock(it, 0)) }
                AddressOptions.addressOptionList[1].let { label(it.name, init = PossibleValueLabelBlock(it, 1)) }
            }

            12 -> (p1 as GxFormFieldStaticScope.Label).apply { route = "info" }

            13 -> (p1 as GxFormFieldStaticScope.Label).apply {
                icon = "Notifications"
                name = "от: Система \"Город\""
                desc = "Выпущена новая версия мобильного приложения, пожалуйста, обновитесь"
                supplyText = "06/09/2025 15:45"
                lines = 2
                route = "address.route"
            }

            14 -> (p1 as GxFormFieldStaticScope.Label).apply {
                icon = "Notifications"
                name = "от: Система \"Город\""
                desc = "Завтра последний день передачи показаний по услугам Холодная вода и Горячая вода"
                bigValue = GxFormValue.PLAIN
                lines = 2
                supplyText = "06/09/2025 15:45"
                route = "address.route"
            }

            // The header title and, through kind 21, its desc both come from
            // DefaultAddressOptions.firstAddressOption, so they describe the same option.
            15 -> (p1 as GxFormScope.FullScope).apply {
                version = "1.0.0"
                header(DefaultAddressOptions.firstAddressOption.name, init = FormBlock(21))
                action(null, init = FormBlock(22))
                group(createId(), HomeFormBlock(0))
                group(randomId(), FormBlock(23))
                group(randomId(), FormBlock(24))
                group(randomId(), FormBlock(25))
            }

            16 -> (p1 as GxFormFieldStaticScope.Label).apply {
                route = "info"
                icon = "Print"
            }

            17 -> (p1 as GxFormFieldStaticScope.Label).apply {
                desc = "Ваша заявка на подписку будет отправлена поставщикам услуг"
                route = "info"
            }

            18 -> (p1 as GxFormFieldStaticScope.Label).apply {
                icon = "HomeWork"
                route = "12"
                bigValue = GxFormValue.PLAIN
                value = "Обслуживание газового оборудования"
                desc = "19.08 2020 10:12 - Назначен исполнитель"
            }

            19 -> (p1 as GxFormFieldStaticScope.Header).apply { desc = "до 10 августа" }

            20 -> (p1 as GxFormFieldActionScope.Action).apply { actionFilling = GxActionFilling.FILLED }

            21 -> (p1 as GxFormFieldStaticScope.Header).apply {
                id = "BRIS_HEADER_ID"
                desc = DefaultAddressOptions.firstAddressOption.desc
                // This must equal the id set by kind 22, which is the action added right after the
                // header in kind 15; change both together.
                actionId = "BRIS_HEADER_ACTION_ID"
                flat = true
            }

            22 -> (p1 as GxFormFieldActionScope.Action).apply {
                id = "BRIS_HEADER_ACTION_ID"
                icon = "ExpandMore"
                // The action is registered but starts hidden.
                visible = false
            }

            // Kind 29 has no branch of its own. For example, FormBlock(29) reaches else and
            // configures a label with route "info", exactly like FormBlock(28).
            23 -> (p1 as GxFormContainerScope.GroupScope).apply {
                header("К оплате по счетам", init = FormBlock(26))
                line(randomId(), FormBlock(27))
                label("Информация о счетах", init = FormBlock(28))
                label("Оплата дополнительных услуг", init = FormBlock(29))
            }

            24 -> (p1 as GxFormContainerScope.GroupScope).apply {
                label("ЕПД за июль", init = FormBlock(16))
                label("Подписаться на ЕПД", init = FormBlock(17))
            }

            25 -> (p1 as GxFormContainerScope.GroupScope).apply {
                header("Активные заявки")
                label("Газпром межрегионгаз", init = FormBlock(18))
            }

            26 -> (p1 as GxFormFieldStaticScope.Header).apply { icon = "AccountBalanceWallet" }

            27 -> (p1 as GxFormContainerScope.LineScope).apply {
                style = GxLineStyle.FIXED
                // Kind 19 adds only a desc to this header, and kind 20 sets the action's filling
                // to FILLED.
                header("8836.48 р.", init = FormBlock(19))
                action("Оплатить", init = FormBlock(20))
            }

            28 -> (p1 as GxFormFieldStaticScope.Label).apply { route = "info" }

            else -> (p1 as GxFormFieldStaticScope.Label).apply { route = "info" }
        }
    }
}
