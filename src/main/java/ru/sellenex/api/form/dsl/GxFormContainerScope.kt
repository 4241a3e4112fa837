package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxBackground
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormParamKeyContainer
import ru.sellenex.api.form.GxLineFilling
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.dsl.GxDslExtensions.getParam
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamEnumOrNull
import ru.sellenex.api.form.dsl.GxDslExtensions.isParamOrDefault
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam

/**
 * Область видимости контейнера формы (группа или строка). Поля, созданные в блоке, попадают в форму,
 * а параметры контейнера пишутся в [GxFormContainer.params].
 */
@GxDslMarker
interface GxFormContainerScope : GxFormFieldsScope {

    val container: GxFormContainer

    /**
     * Маршрут при клике на контейнер.
     */
    var route: String?
        get() = container.getParam(GxFormParamKeyContainer.ROUTE)
        set(value) = container.setParam(GxFormParamKeyContainer.ROUTE, value)

    /**
     * Идентификатор анимации при возврате.
     */
    var animateBackId: String?
        get() = container.getParam(GxFormParamKeyContainer.ANIMATE_ON_BACK_ID)
        set(value) = container.setParam(GxFormParamKeyContainer.ANIMATE_ON_BACK_ID, value)

    /**
     * Подгрузка содержимого контейнера по запросу.
     */
    var byDemand: Boolean
        get() = container.isParamOrDefault(GxFormParamKeyContainer.BY_DEMAND, false)
        set(value) = container.setParam(GxFormParamKeyContainer.BY_DEMAND, value)

    /**
     * Фон контейнера; stored by the enum name, an unknown name reads as null.
     */
    var background: GxBackground?
        get() = container.getParamEnumOrNull<GxBackground>(GxFormParamKeyContainer.BACKGROUND_COLOR)
        set(value) = container.setParam(GxFormParamKeyContainer.BACKGROUND_COLOR, value?.name)

    /**
     * Группа полей (вертикальный блок).
     */
    class GroupScope(
        override val container: GxFormContainer,
        override val form: GxForm
    ) : GxFormContainerScope {

        /**
         * Группа без подложки (IS_FLAT).
         */
        var flat: Boolean
            get() = container.isParamOrDefault(GxFormParamKeyContainer.IS_FLAT, false)
            set(value) = container.setParam(GxFormParamKeyContainer.IS_FLAT, value)

        var collapsed: Boolean
            get() = container.isParamOrDefault(GxFormParamKeyContainer.COLLAPSED, false)
            set(value) = container.setParam(GxFormParamKeyContainer.COLLAPSED, value)

        var collapsedText: String?
            get() = container.getParam(GxFormParamKeyContainer.COLLAPSED_TEXT)
            set(value) = container.setParam(GxFormParamKeyContainer.COLLAPSED_TEXT, value)

        /**
         * Сворачиваемая группа: text is shown in the group's title, collapsed is its starting state.
         */
        fun setCollapsed(text: String?, collapsed: Boolean) {
            this.collapsedText = text
            this.collapsed = collapsed
        }
    }

    /**
     * Строка полей (горизонтальный блок).
     */
    class LineScope(
        override val container: GxFormContainer,
        override val form: GxForm
    ) : GxFormContainerScope {

        var name: String?
            get() = container.getParam(GxFormParamKeyContainer.LINE_NAME)
            set(value) = container.setParam(GxFormParamKeyContainer.LINE_NAME, value)

        /**
         * Расположение полей в строке; stored by the enum name.
         */
        var style: GxLineStyle?
            get() = container.getParamEnumOrNull<GxLineStyle>(GxFormParamKeyContainer.ROW_STYLE)
            set(value) = container.setParam(GxFormParamKeyContainer.ROW_STYLE, value?.name)

        var filling: GxLineFilling?
            get() = container.getParamEnumOrNull<GxLineFilling>(GxFormParamKeyContainer.ROW_FILLING)
            set(value) = container.setParam(GxFormParamKeyContainer.ROW_FILLING, value?.name)

        /**
         * Ширина элемента строки; a value that is not an integer reads as null.
         */
        var width: Int?
            get() = container.getParam(GxFormParamKeyContainer.ROW_WIDTH)?.toIntOrNull()
            set(value) = container.setParam(GxFormParamKeyContainer.ROW_WIDTH, value?.toString())
    }
}
