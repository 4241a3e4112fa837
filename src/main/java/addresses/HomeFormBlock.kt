/*
 * Builds a home-services form as a tree of builder callbacks, where one class implements Function1
 * and picks by its constructor index which scope it configures. Index 6 fills the top-level
 * FullScope and passes new HomeFormBlock instances with other indices, plus two HomeFormExtraBlock
 * instances, to the group, line, label and action builders as their init callbacks. Those
 * callbacks nest further indices in turn. Each branch casts its argument to the scope it expects,
 * so an index must only go to a builder that supplies that scope. No state is kept beyond the
 * index.
 */
package addresses

import app.util2.randomId
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxFormValue
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldActionScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

/**
 * Each instance is a stateless callback whose behaviour is fixed by index. Indices 0 to 28 have
 * their own branches, and every other value, including 29 used by block 6 and any negative number,
 * falls to the else branch.
 */
public class HomeFormBlock(
    private val index: Int,
) : Function1<Any?, Unit> {
    /**
     * p1 is the scope the builder hands in. Each branch uses an unchecked cast, which throws
     * ClassCastException when the types differ; for example, HomeFormBlock(2) given to a line
     * builder fails because branch 2 expects a Label.
     */
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                with(p1 as GxFormContainerScope.GroupScope) {
                    line(createId(), HomeFormBlock(1))
                }
            }

            1 -> {
                with(p1 as GxFormContainerScope.LineScope) {
                    // Blocks 2 to 5 style these four labels one by one. The first three set an
                    // in-app route, and only the last sets a url instead.
                    label("Обращения", init = HomeFormBlock(2))
                    label("Капремонт", init = HomeFormBlock(3))
                    label("Автоплатежи", init = HomeFormBlock(4))
                    label("Госуслуги", init = HomeFormBlock(5))
                }
            }

            2 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    background = GxBackground.SECONDARY
                    icon = "SupportAgent"
                    route = "address.route"
                }
            }

            3 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    icon = "Apartment"
                    route = "address.route"
                }
            }

            4 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    background = GxBackground.PRIMARY
                    icon = "Autopayment"
                    route = "address.route"
                }
            }

            5 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    icon = "Check"
                    url = "https://www.google.ru"
                }
            }

            6 -> {
                // No branch here creates HomeFormBlock(6), so this is the root the rest of the
                // tree hangs from. The head group (17), the header actions (HomeFormExtraBlock(1),
                // 7, 9 and 10) and the address label (8) come first. The shortcut group, the meter
                // and bills row, the association group and the list of service labels follow.
                with(p1 as GxFormScope.FullScope) {
                    title = "Госуслуги Дом"
                    head(HomeFormBlock(17))
                    action(null, init = HomeFormExtraBlock(1))
                    action(null, init = HomeFormBlock(7))
                    // The label's text here and its desc in block 8 are read from
                    // DefaultAddressOptions.firstAddressOption each time the form is built, so they reflect its value at
                    // that moment.
                    label(DefaultAddressOptions.firstAddressOption.name, init = HomeFormBlock(8))
                    // Actions 9 and 10 are hidden. Their ids must stay equal to the strings in
                    // block 8, because the label refers to them only by that text.
                    action(null, init = HomeFormBlock(9))
                    action(null, init = HomeFormBlock(10))
                    group(createId(), init = HomeFormBlock(0))
                    line(randomId(), init = HomeFormBlock(11))
                    group(randomId(), init = HomeFormBlock(12))
                    label("Гостевой доступ", init = HomeFormBlock(13))
                    label("Домовой чат", init = HomeFormBlock(14))
                    label("Защита квартиры", init = HomeFormBlock(24))
                    label("Умный дом", init = HomeFormBlock(25))
                    label("Как изменится Ваш дом", init = HomeFormBlock(26))
                    label("Куда были потрачены деньги", init = HomeFormBlock(27))
                    label("Голосования по дому", init = HomeFormBlock(28))
                    // Index 29 has no branch of its own and is handled by else.
                    label("приглашите соседей в наше приложение", init = HomeFormBlock(29))
                    label("Оплата дополнительных услуг", init = HomeFormExtraBlock(0))
                }
            }

            7 -> {
                with(p1 as GxFormFieldActionScope.Action) {
                    visible = false
                    // Action ids are matched as plain strings, so renaming one here needs the same
                    // change in every place that names it.
                    id = "DOM_GOSUS_HEADER_ACTION_ID4"
                    actionFilling = GxActionFilling.TEXT
                    icon = "SupportAgent"
                }
            }

            8 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    desc = DefaultAddressOptions.firstAddressOption.desc
                    // These two strings are the ids declared by actions 9 and 10 in block 6. The
                    // link works by string equality alone, so a typo is not caught at compile
                    // time.
                    iconActionId = "DOM_GOSUS_HEADER_ACTION_ID1"
                    actionId = "DOM_GOSUS_HEADER_ACTION_ID2"
                }
            }

            9 -> {
                with(p1 as GxFormFieldActionScope.Action) {
                    id = "DOM_GOSUS_HEADER_ACTION_ID1"
                    actionFilling = GxActionFilling.TEXT
                    icon = "ChevronLeft"
                    visible = false
                }
            }

            10 -> {
                with(p1 as GxFormFieldActionScope.Action) {
                    id = "DOM_GOSUS_HEADER_ACTION_ID2"
                    actionFilling = GxActionFilling.ELEVATED
                    icon = "InfoI"
                    visible = false
                }
            }

            11 -> {
                with(p1 as GxFormContainerScope.LineScope) {
                    // The row holds two info labels, 18 and 19. Both set lines = 3 and route to
                    // gosus.info.
                    style = GxLineStyle.CENTERED_EVENLY
                    label("Показания", init = HomeFormBlock(18))
                    label("Счета ЖКУ", init = HomeFormBlock(19))
                }
            }

            12 -> {
                with(p1 as GxFormContainerScope.GroupScope) {
                    flat = true
                    line(randomId(), init = HomeFormBlock(15))
                    line(randomId(), init = HomeFormBlock(16))
                }
            }

            13 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    desc = "к вашей недвижимости"
                    route = "info"
                }
            }

            14 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    background = GxBackground.SECONDARY
                    desc = "официальный чат собственников вашего дома в VK"
                    valueIcon = "https://upload.wikimedia.org/wikipedia/commons/2/21/VK.com-logo.svg"
                    route = "info"
                }
            }

            15 -> {
                with(p1 as GxFormContainerScope.LineScope) {
                    style = GxLineStyle.CENTERED
                    label(init = HomeFormBlock(21))
                }
            }

            16 -> {
                with(p1 as GxFormContainerScope.LineScope) {
                    style = GxLineStyle.CENTERED
                    action("Подать заявку", init = HomeFormBlock(22))
                    action("Авария", init = HomeFormBlock(23))
                }
            }

            17 -> {
                with(p1 as GxFormContainerScope.GroupScope) {
                    // The header group holds a single label whose text is a fixed digit string.
                    // Block 20 gives it a person icon and the action id ID3.
                    label("9900060000009999", init = HomeFormBlock(20))
                }
            }

            18 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    // Only this label sets supplyTextSuccess to false. Block 19 leaves that flag
                    // at whatever default Label has.
                    supplyTextSuccess = false
                    supplyText = "1 день"
                    desc = "до конца периода внесения"
                    route = "gosus.info"
                    lines = 3
                }
            }

            19 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    supplyText = "12345.12р"
                    desc = "к оплате за 2 последних месяца"
                    route = "gosus.info"
                    lines = 3
                }
            }

            20 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    icon = "Person"
                    actionId = "DOM_GOSUS_HEADER_ACTION_ID3"
                }
            }

            21 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    // Because bigValue is set to MARKDOWN, the leading ## is heading syntax rather
                    // than literal text. The escaped quotes become plain quote marks in the value.
                    value = "## ТСЖ \"Город\""
                    bigValue = GxFormValue.MARKDOWN
                    desc = "Товарищество собственников жилья"
                }
            }

            22 -> {
                with(p1 as GxFormFieldActionScope.Action) {
                    actionFilling = GxActionFilling.FILLED
                }
            }

            23 -> {
                with(p1 as GxFormFieldActionScope.Action) {
                    actionFilling = GxActionFilling.TEXT
                    actionType = GxActionType.DESTRUCTIVE
                }
            }

            24 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    desc = "выгодная страховая подписка"
                    route = "info"
                }
            }

            25 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    desc = "видеонаблюдение, домофон, шлагбаум"
                    route = "info"
                }
            }

            26 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    desc = "планы по капитальному ремонту"
                    route = "info"
                }
            }

            27 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    desc = "текущий ремонт и не только"
                    route = "info"
                }
            }

            28 -> {
                with(p1 as GxFormFieldStaticScope.Label) {
                    desc = "какие решения были приняты"
                    route = "info"
                }
            }

            else -> {
                // This catch-all is reached by index 29 from block 6 and by any index not listed
                // above. It always casts to Label, so an unexpected index handed to a container or
                // action builder throws instead of doing nothing.
                with(p1 as GxFormFieldStaticScope.Label) {
                    background = GxBackground.SECONDARY
                    desc = "чем больше пользователей, тем лучше качество ЖКУ в доме"
                    route = "info"
                }
            }
        }
    }
}
