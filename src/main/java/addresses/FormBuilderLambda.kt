/*
 * Configures demo form elements from one integer index: each instance stores only which case to
 * run, and invoke casts the untyped receiver to the scope that case expects before setting its
 * properties. Container cases, such as the full form (2), the notifications group (5), the three
 * payment groups (18 to 20) and the main screen (26), nest further elements by passing new
 * instances with other indexes as init blocks, so numeric links define the whole tree. Hidden
 * header actions and the label that refers to their ids must stay in step across cases.
 */
package addresses

import app.util2.randomId
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

/**
 * Builder blocks for the demo forms; [caseIndex] selects which block is applied to the receiver.
 */
class FormBuilderLambda(val caseIndex: Int) : Function1<Any, Unit> {
    /**
     * Each branch casts with as, so a receiver of the wrong scope type for the stored index fails
     * with a ClassCastException; each index must be paired with the builder call that produces its
     * matching scope.
     */
    override fun invoke(receiver: Any) {
        when (caseIndex) {
            // Only the route is set here; the label text comes from whatever name the call site
            // passes.
            0 -> (receiver as GxFormFieldStaticScope.Label).route = "info"
            // visible is false, so this action is built into the form with its fixed id but is not
            // shown.
            1 -> (receiver as GxFormFieldActionScope.Action).apply {
                visible = false
                id = "DOM_GOSUS_HEADER_ACTION_ID3"
                actionFilling = GxActionFilling.ELEVATED
                icon = "Notifications"
            }
            // Builds the full form in call order: a header label for the first default address
            // option, two hidden header actions, a markdown total, three utility payment groups,
            // an additional-services heading and the notifications group.
            2 -> (receiver as GxFormScope.FullScope).apply {
                title = "Doma.ai"
                // Case 13 sets this label's actionId and iconActionId to the ids that cases 16 and
                // 15 give the two hidden actions declared next, so those strings must match
                // exactly.
                label(name = DefaultAddressOptions.firstAddressOption.name, init = FormBuilderLambda(13))
                // Both header actions have a null name; only the ids set in cases 15 and 16
                // identify them.
                action(name = null, init = FormBuilderLambda(15))
                action(name = null, init = FormBuilderLambda(16))
                label(init = FormBuilderLambda(17))
                // Group ids come from randomId() rather than constants, so nothing in this class
                // refers to a group by id.
                group(id = randomId(), init = FormBuilderLambda(18))
                group(id = randomId(), init = FormBuilderLambda(19))
                group(id = randomId(), init = FormBuilderLambda(20))
                label(name = "Оплата дополнительных услуг", init = FormBuilderLambda(21))
                group(id = randomId(), init = FormBuilderLambda(5))
            }
            3 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionFilling = GxActionFilling.FILLED
                actionType = GxActionType.PAY
            }
            4 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionFilling = GxActionFilling.ELEVATED
                actionType = GxActionType.PAY
            }
            5 -> (receiver as GxFormContainerScope.GroupScope).apply {
                // The group takes its title and the flag false, then gets two notification labels
                // from cases 12 and 14.
                setCollapsed("Уведомления", false)
                label(init = FormBuilderLambda(12))
                label(init = FormBuilderLambda(14))
            }
            6 -> (receiver as GxFormFieldStaticScope.Label).apply {
                supplyText = "Серв. сбор 34.32 р."
                desc = "за август"
                value = "1 234.56 р."
                noBigValue = true
            }
            7 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionFilling = GxActionFilling.FILLED
                actionType = GxActionType.PAY
            }
            8 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionFilling = GxActionFilling.ELEVATED
                actionType = GxActionType.PAY
            }
            9 -> (receiver as GxFormFieldStaticScope.Label).apply {
                supplyText = "Серв. сбор 34.32 р."
                desc = "за август"
                value = "1 234.56 р."
                noBigValue = true
            }
            10 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionFilling = GxActionFilling.FILLED
                actionType = GxActionType.PAY
                desc = "Настроен автоплатеж"
            }
            11 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionFilling = GxActionFilling.ELEVATED
                actionType = GxActionType.PAY
            }
            // Cases 12 and 14 are the two notification entries; both limit text to 2 lines and
            // route to address.route, and only 14 sets bigValue to PLAIN.
            12 -> (receiver as GxFormFieldStaticScope.Label).apply {
                icon = "Notifications"
                name = "от: Система \"Город\""
                desc =
                    "Выпущена новая версия мобильного приложения, пожалуйста, обновитесь"
                supplyText = "06/09/2025 15:45"
                lines = 2
                route = "address.route"
            }
            13 -> (receiver as GxFormFieldStaticScope.Label).apply {
                desc = DefaultAddressOptions.firstAddressOption.desc
                icon = "Person"
                flat = true
                actionId = "DOMA_AI_HEADER_ACTION_ID2"
                iconActionId = "DOMA_AI_HEADER_ACTION_ID1"
            }
            14 -> (receiver as GxFormFieldStaticScope.Label).apply {
                icon = "Notifications"
                name = "от: Система \"Город\""
                desc =
                    "Завтра последний день передачи показаний по услугам Холодная вода и Горячая вода"
                bigValue = GxFormValue.PLAIN
                lines = 2
                supplyText = "06/09/2025 15:45"
                route = "address.route"
            }
            15 -> (receiver as GxFormFieldActionScope.Action).apply {
                id = "DOMA_AI_HEADER_ACTION_ID1"
                visible = false
                icon = "ExpandAll"
                actionFilling = GxActionFilling.TEXT
            }
            16 -> (receiver as GxFormFieldActionScope.Action).apply {
                id = "DOMA_AI_HEADER_ACTION_ID2"
                visible = false
                icon = "Edit"
                actionFilling = GxActionFilling.ELEVATED
            }
            // The total is written as a markdown heading, and bigValue MARKDOWN marks the value as
            // markdown rather than plain text.
            17 -> (receiver as GxFormFieldStaticScope.Label).apply {
                value = "## Всего к оплате: 1234.56р."
                bigValue = GxFormValue.MARKDOWN
            }
            // Cases 18, 19 and 20 share one shape: a titled label with fee, period and amount,
            // then a filled PAY action and an elevated PAY action. Group 18 links 9, 10 and 11,
            // where 10 adds an autopay note; 19 links 22, 3 and 4; 20 links 6, 7 and 8.
            18 -> (receiver as GxFormContainerScope.GroupScope).apply {
                label(name = "Квартплата", init = FormBuilderLambda(9))
                action(name = "Оплатить", init = FormBuilderLambda(10))
                action(name = "Подробнее", init = FormBuilderLambda(11))
            }
            19 -> (receiver as GxFormContainerScope.GroupScope).apply {
                label(name = "Электричество", init = FormBuilderLambda(22))
                action(name = "Оплатить", init = FormBuilderLambda(3))
                action(name = "Подробнее", init = FormBuilderLambda(4))
            }
            20 -> (receiver as GxFormContainerScope.GroupScope).apply {
                label(name = "Газ", init = FormBuilderLambda(6))
                action(name = "Оплатить", init = FormBuilderLambda(7))
                action(name = "Подробнее", init = FormBuilderLambda(8))
            }
            21 -> (receiver as GxFormFieldStaticScope.Label).apply {
                route = "info"
            }
            22 -> (receiver as GxFormFieldStaticScope.Label).apply {
                supplyText = "Серв. сбор 34.32 р."
                desc = "за август"
                value = "1 234.56 р."
                noBigValue = true
            }
            23 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionType = GxActionType.PAY
                actionFilling = GxActionFilling.FILLED
            }
            24 -> (receiver as GxFormFieldListScope.ListSwitch).apply {
            }
            25 -> (receiver as GxFormFieldActionScope.Action).apply {
                actionType = GxActionType.PAY
                enabled = false
                actionFilling = GxActionFilling.ELEVATED
            }
            // The main screen is a list of navigate entries; the first three use this class with
            // indexes 27, 28 and 29, and the other five use FormConfigLambda with indexes 0 to 4.
            26 -> (receiver as GxFormScope.FullScope).apply {
                title = "Главный экран"
                navigate(
                    name = "Главная как у СГ - Тест",
                    init = FormBuilderLambda(27)
                )
                navigate(
                    name = "Главная как у СГ - Стандарт",
                    init = FormBuilderLambda(28)
                )
                navigate(name = "Главная как у БРИС", init = FormBuilderLambda(29))
                // The lambda invokes FormConfigLambda with this as its argument, so it passes the
                // receiver given to init straight through.
                navigate(
                    name = "Главная как у Абонент+",
                    init = { FormConfigLambda(0)(this) }
                )
                navigate(
                    name = "Главная как у ООО АИС Город",
                    init = { FormConfigLambda(1)(this) }
                )
                navigate(
                    name = "Главная как у ООО Алтайэнергосбыт",
                    init = { FormConfigLambda(2)(this) }
                )
                navigate(name = "Главная как у Дома АИ", init = { FormConfigLambda(3)(this) })
                navigate(
                    name = "Главная как у Госуслуги Дом",
                    init = { FormConfigLambda(4)(this) }
                )
            }
            // Cases 27, 28 and the else branch each give one main-screen entry's label its own
            // selector id.
            27 -> (receiver as GxFormFieldStaticScope.Label).apply {
                id = "HOME_SELECTOR_ACTION_SG1"
            }
            28 -> (receiver as GxFormFieldStaticScope.Label).apply {
                id = "HOME_SELECTOR_ACTION_SG2"
            }
            else -> (receiver as GxFormFieldStaticScope.Label).apply {
                // Any index without its own branch, including 29 from case 26, lands here and
                // therefore must receive a Label scope.
                id = "HOME_SELECTOR_ACTION_BRIS"
            }
        }
    }
}
